/*
 * Holds a header and two lists read from a stream, and counts constructed instances in a static
 * field.
 */
package app.loader;

import app.intern.TextureWrap;
import app.codec.DataReader;
import app.codec.Loadable;

import java.io.IOException;
import java.util.ArrayList;

public class ModelState implements Loadable
{
    static int instanceCount;
    TextureWrap header;
    ArrayList events;
    ArrayList curves;

    public ModelState() {
        this.header = null;
        this.events = null;
        this.curves = null;
        ++ModelState.instanceCount;
    }

    @Override
    public void readFrom(final DataReader dr) throws IOException {
        this.header = (TextureWrap)dr.readObject();
        // The stream order is header, curves, then events, which differs from the order the fields
        // are declared in.
        this.curves = (ArrayList)dr.readObject();
        this.events = (ArrayList)dr.readObject();
    }

    static {
        ModelState.instanceCount = 0;
    }
}
