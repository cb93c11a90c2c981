/*
 * Base for loadable drawables, where readFrom pulls two BlendFactor references from the stream and
 * subclasses handle per-context draw data through the abstract create, init, update and release
 * methods. An optional opacity curve, read by loadOpacity only from format version 10 on, is
 * evaluated by applyOpacity into the DeformState's Y scale, defaulting to 1.
 */
package app.deform;

import live2d.model.ModelContext;
import app.intern.BlendFactor;
import app.codec.DataReader;
import app.codec.Loadable;
import app.motion.state.Matrix;
import core.transform.DeformState;
import dsp.interp.Geometry;

import java.io.IOException;

public abstract class DrawableBase implements Loadable
{
    protected BlendFactor partA;
    protected BlendFactor partB;
    protected boolean visible;
    /**
     * Stays null until loadOpacity reads it, and while null applyOpacity writes a constant 1.0
     * instead of interpolating.
     */
    float[] opacityCurve;

    public DrawableBase() {
        this.partA = null;
        this.partB = null;
        this.visible = true;
        this.opacityCurve = null;
    }

    public BlendFactor getPartB() {
        return this.partB;
    }

    public BlendFactor getPartA() {
        return this.partA;
    }

    public abstract DeformState createDrawData(final ModelContext p0);

    public abstract void initDrawData(final ModelContext p0, final DeformState p1);

    public abstract void updateDrawData(final ModelContext p0, final DeformState p1, final float[] p2, final float[] p3, final int p4, final int p5, final int p6);

    protected void applyOpacity(final ModelContext mdc, final Matrix cursors, final DeformState states, final boolean[] visibility) {
        if (this.opacityCurve == null) {
            states.setScaleY(1.0f);
        }
        else {
            // Interpolates the curve against the current cursors and visibility flags and stores
            // the result as the state's Y scale.
            states.setScaleY(Geometry.interpolateFloat(mdc, cursors, visibility, this.opacityCurve));
        }
    }

    @Override
    public void readFrom(final DataReader dr) throws IOException {
        this.partA = (BlendFactor)dr.readObject();
        this.partB = (BlendFactor)dr.readObject();
    }

    public abstract int getDrawDataCount();

    public abstract void releaseDrawData(final ModelContext p0, final DeformState p1);

    protected void loadOpacity(final DataReader dr) throws IOException {
        // Streams before version 10 carry no curve, so nothing is consumed and the field keeps its
        // current value.
        if (dr.getFormatVersion() < 10) {
            return;
        }
        this.opacityCurve = dr.readFloatArray();
    }

    public boolean isValid() {
        // True only when partB is set and is not the shared instance returned by
        // BlendFactor.getBase().
        return this.partB != null && this.partB != BlendFactor.getBase();
    }
}
