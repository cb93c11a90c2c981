/*
 * Satisfies Loadable with a readFrom that consumes no bytes from the reader.
 */
package app.deform;

import app.codec.DataReader;
import app.codec.Loadable;

public class DeformData implements Loadable {
    @Override
    public void readFrom(DataReader reader) {
    }
}
