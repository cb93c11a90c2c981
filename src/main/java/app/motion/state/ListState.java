/*
 * Reads one object from the stream as a raw ArrayList; items stays null until readFrom runs.
 */
package app.motion.state;

import app.codec.DataReader;
import app.codec.Loadable;
import java.io.IOException;
import java.util.ArrayList;

public class ListState implements Loadable
{
	ArrayList items = null;

	public ArrayList getItems()
	{
		return items;
	}

	@Override
	public void readFrom(DataReader reader) throws IOException
	{
		items = (ArrayList)reader.readObject();
	}
}
