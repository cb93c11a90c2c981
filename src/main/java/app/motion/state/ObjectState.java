/*
 * Loadable record of mass, x, y and a TextureFilter body, read from the stream in exactly that
 * order; each field keeps its Java default until readFrom runs.
 */
package app.motion.state;

import app.codec.DataReader;
import app.codec.Loadable;
import app.intern.TextureFilter;
import java.io.IOException;

public class ObjectState implements Loadable
{
	float mass;
	float x;
	float y;
	TextureFilter body;

	public float getMass()
	{
		return mass;
	}

	public float getX()
	{
		return x;
	}

	public float getY()
	{
		return y;
	}
	
	public TextureFilter getBody()
	{
		return body;
	}
	
	@Override
	public void readFrom(DataReader reader) throws IOException
	{
		mass = reader.readFloat();
		x = reader.readFloat();
		y = reader.readFloat();
		body = (TextureFilter)reader.readObject();
	}
}
