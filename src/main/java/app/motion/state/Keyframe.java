/*
 * Loadable record of a target, a count and float values, read in that order, plus a cached index
 * tagged with the baseIndex it was set for, and a group and weight set at runtime.
 */
package app.motion.state;

import app.codec.DataReader;
import app.codec.Loadable;
import app.intern.TextureFilter;
import java.io.IOException;

public class Keyframe implements Loadable
{
	int count = 0;
	TextureFilter target = null;
	float[] values = null;
	int index = -2;
	int baseIndex = -1;

	int group = 0;

	float weight = 0.0f;

	public void setWeight(float weight)
	{
		this.weight = weight;
	}

	public float getWeight()
	{
		return weight;
	}

	public TextureFilter getTarget()
	{
		return target;
	}

	public float[] getValues()
	{
		return values;
	}

	/**
	 * After setIndexes(5, 3), resolveIndex(3) gives 5, but resolveIndex(4) clears the cache, so
	 * even resolveIndex(3) then gives -2 until set again.
	 */
	public int resolveIndex(int baseIndex)
	{
		if (this.baseIndex != baseIndex)
		{
			this.index = -2;
		}

		return this.index;
	}

	public void setIndexes(int index, int baseIndex)
	{
		this.index = index;
		this.baseIndex = baseIndex;
	}

	@Override
	public void readFrom(DataReader reader) throws IOException
	{
		target = (TextureFilter)reader.readObject();
		count = reader.readInt();
		values = (float[])reader.readObject();
	}

	public int getCount()
	{
		return count;
	}

	public void setGroup(int group)
	{
		this.group = group;
	}

	public int getGroup()
	{
		return this.group;
	}
}
