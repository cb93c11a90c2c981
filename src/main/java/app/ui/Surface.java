/*
 * Holds a surface's shape, item list and size, either read from the stream by readFrom or filled
 * with empty defaults by init.
 */
package app.ui;

import app.codec.DataReader;
import app.codec.Loadable;
import app.motion.state.ListState;

import java.util.ArrayList;

public class Surface
    implements Loadable
{
    static int instances = 0;

    ListState shape = null;
    ArrayList items = null;

    /**
     * Both default to 400 until readFrom overwrites them.
     */
    int width = 400;
    int height = 400;

	public Surface() {
		instances++;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	/**
	 * Only replaces null fields, so calling it after readFrom keeps the loaded data.
	 */
	public void init() {
        if (shape == null) shape = new ListState();
        if (items == null) items = new ArrayList();
	}

	public ArrayList getItems() {
		return items;
	}

    public ListState getShape() {
        return shape;
    }




	@Override
	public void readFrom(DataReader reader) throws java.io.IOException {

		shape = (ListState)reader.readObject();
		items = (ArrayList)reader.readObject();
		width = reader.readInt();
		height = reader.readInt(); 
	}
}
