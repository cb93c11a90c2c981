/*
 * Holds a loaded layer's enabled flag, visibility, texture, and frame and tag lists read from the
 * stream. It creates LayerInstance views whose alpha starts at 1 when visible and 0 otherwise.
 */
package app.ui;

import live2d.model.ModelContext;
import app.codec.DataReader;
import app.codec.Loadable;
import app.intern.TextureWrap;
import core.transform.TransformBase;

import java.util.ArrayList;

public class Layer
	implements Loadable
{
	/**
	 * Counts constructions across all Layers and is never decremented.
	 */
	static int instances = 0;

	boolean visible = true;
	boolean enabled = false;
	TextureWrap texture = null;

	ArrayList 	frames = null;
	ArrayList 	tags = null;

	public Layer() {
		instances++;
	}

	public ArrayList getFrames() {
		return frames;
	}

	public ArrayList getTags() {
		return tags;
	}
    
    public TextureWrap getTexture() {
        return texture;
    }

	/**
	 * Fields are read in stream order: enabled, visible, texture, frames, tags. Reordering these
	 * reads breaks decoding.
	 */
	@Override
	public void readFrom(DataReader r) throws java.io.IOException {
		enabled = r.readBoolean();
		visible = r.readBoolean();
		texture = (TextureWrap)r.readObject();
		frames 	= (ArrayList)r.readObject();
		tags 	= (ArrayList)r.readObject();
	}


	public LayerInstance createView(ModelContext context) {
		
		LayerInstance ret = new LayerInstance(this);

		ret.setAlpha(isVisible() ? 1f:0f);

		return ret;
	}

	public boolean isVisible() {
		return visible;
	}

	public class LayerInstance extends TransformBase {

		/**
		 * Back-reference to the Layer this view was created from.
		 */
		Layer owner;

		float alpha;
	
		public LayerInstance(Layer owner) {
			this.owner = owner;
		}

		public float getAlpha() {
			return alpha;
		}
		public void setAlpha(float v) {
			alpha = v;
		}	
	}

}
