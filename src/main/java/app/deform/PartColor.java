/*
 * Color and flag record for a part, built from five floats read in a fixed order plus two flags
 * present only in format version 10 and later; copyFrom duplicates every field.
 */
package app.deform;

import app.codec.DataReader;
import app.codec.Loadable;

import java.io.IOException;

public class PartColor implements Loadable
{
    float red;
    float green;
    float blue;
    float alpha;
    float tint;
    boolean clipped;
    boolean inverted;

    /**
     * Blue and alpha start at 1, and every other field starts at 0 or false.
     */
    public PartColor() {
        this.red = 0.0f;
        this.green = 0.0f;
        this.blue = 1.0f;
        this.alpha = 1.0f;
        this.tint = 0.0f;
        this.clipped = false;
        this.inverted = false;
    }

    void copyFrom(final PartColor src) {
        this.red = src.red;
        this.green = src.green;
        this.blue = src.blue;
        this.alpha = src.alpha;
        this.tint = src.tint;
        this.clipped = src.clipped;
        this.inverted = src.inverted;
    }

    @Override
    public void readFrom(final DataReader dr) throws IOException {
        this.red = dr.readFloat();
        this.green = dr.readFloat();
        this.blue = dr.readFloat();
        this.alpha = dr.readFloat();
        this.tint = dr.readFloat();
        // Older streams end after the five floats, so clipped and inverted keep their current
        // values, false on a fresh instance.
        if (dr.getFormatVersion() >= 10) {
            this.clipped = dr.readBoolean();
            this.inverted = dr.readBoolean();
        }
    }
}
