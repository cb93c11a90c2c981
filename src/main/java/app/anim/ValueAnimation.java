/*
 * Parses a JSON motion into per-parameter operations. On each apply, every listed parameter is
 * added, multiplied or blended into the ParameterSet, scaled by the opacity the base class
 * computed.
 */
package app.anim;

import live2d.model.ParameterSet;
import app.util.JsonDocument;

import java.util.ArrayList;

public 
class ValueAnimation 
	extends Animation 
{

	public static
	class Param {
		public String id;
		
		public int type;
		public float value;
	}

	private ArrayList<Param> params = new ArrayList();

	public 
	ValueAnimation() {
		super();
	}
	
	@Override
	public 
	void apply (ParameterSet params, long now, float weight, MotionQueueManager.MotionEntry e) 
	{
		Param q;

		for(int i = this.params.size()-1; i >= 0; i--) {
			q = this.params.get(i);
		
			if(q.type == 1) {
				params.addParamByName(q.id, q.value, weight);
			} else if(q.type == 2) {
				params.multiplyParamByName(q.id, q.value, weight);
			} else if(q.type == 0) {
				params.blendParamByName(q.id, q.value, weight);
			}
		}
	} 

	public static
	ValueAnimation parse(byte[] buf) throws Exception {

		ValueAnimation p = new ValueAnimation();

		JsonDocument.JsonNode j = JsonDocument.parse(buf);

		// Missing fade keys default to 1000 ms.
		p.setFadeIn(  (j.get("fade_in" )==null) ? 1000 : j.get("fade_in" ).asInt(1000));
		p.setFadeOut( (j.get("fade_out")==null) ? 1000 : j.get("fade_out").asInt(1000));

		if( j.get("params") != null ) {

			JsonDocument.JsonNode v = j.get("params");
			int count =v.asArray(null).size();

			p.params = new ArrayList(count);	


			for(int i = 0; i < count; i++) {
				JsonDocument.JsonNode r = v.getAt(i);

				String id = r.get("id").toString();
		 		float val = r.get("val").asFloat();

			 	int type;

				// A missing or unrecognised calc falls back to add (type 1); mult maps to 2 and
				// set maps to 0.
				String calc = r.get("calc")!=null ? r.get("calc").toString() : "add";

			 	if( calc.equals("add" )	) type = 1;
			 	else if(calc.equals("mult")	) type = 2;
			 	else if(calc.equals("set"  )	) type = 0;
			 	else                  type = 1;


 				if(type == 1) {

					// Add values are stored relative to def, so val 5 with def 2 stores 3.
					float def = (r.get("def")==null) ? 0f: r.get("def").asFloat();

					val-=def;

			 	} else if(type == 2) {
			 		// Mult values are divided by def, and a def of 0 is treated as 1 so the
			 		// division stays finite; val 3 with def 1.5 stores 2.
			 		float mult = (r.get("def")==null) ? 1f : r.get("def").asFloatOr(0f);

			 		if(mult == 0) mult = 1;

			 		val/=mult;
			 	}

			 	Param q = new Param();

			 	q.id = id;
			 	q.type = type;
			 	q.value = val;

			 	p.params.add(q);
			}
		}
		return p;
	}

}
