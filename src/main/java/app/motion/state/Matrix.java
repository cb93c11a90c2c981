/*
 * Maps the current parameter values onto a multi-dimensional value table. keys is read as a list
 * of Keyframe axes. prepare tells the caller whether any axis moved. resolveDegree stores each
 * axis's segment index and weight on the Keyframe itself, and computeBasis turns those stored
 * values into table indices. resolveDegree must run before computeBasis, because computeBasis
 * reads the group and weight that resolveDegree left behind.
 */
package app.motion.state;

import app.codec.DataReader;
import app.codec.Loadable;
import live2d.model.ModelContext;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The parameter axes (Keyframes) a value table is laid out on: finds where the current parameter
 * values fall between each axis' key values, giving the table corners and blend factors.
 */
public class Matrix implements Loadable {
    /**
     * Axes in table order: the first axis varies fastest in the flattened index.
     */
    ArrayList keys = null;
    /**
     * Scratch array that is reused between calls and regrown only when there are more axes than
     * before. It holds the stride of each blended axis.
     */
    int[] strides = null;

    @Override
    public void readFrom(DataReader reader) throws IOException {
        keys = (ArrayList) reader.readObject();
    }

    int paramIndex(ModelContext mc, Keyframe k) {
        // A result of -2 makes the index be looked up by target, then stored on the keyframe
        // together with the context's init count.
        int idx = k.resolveIndex(mc.getInitCount());
        if (idx == -2) {
            idx = mc.indexOfParam(k.getTarget());
            k.setIndexes(idx, mc.getInitCount());
        }
        return idx;
    }

    /** true when a parameter of any axis changed since the last update */
    public boolean prepare(ModelContext mc) {
        boolean changed = false;
        // Every axis is checked with no early exit, so each paramIndex lookup is still resolved
        // and stored.
        for (int i = keys.size() - 1; i >= 0; i--) {
            if (mc.isParamChanged(paramIndex(mc, (Keyframe) keys.get(i)))) changed = true;
        }
        return changed;
    }

    /** Sets each axis' segment and weight; flags outside[0] when a value is beyond its keys. Returns the axes to blend. */
    public int resolveDegree(ModelContext mc, boolean[] outside) {
        int degree = 0;
        for (int i = 0; i < keys.size(); i++) {
            Keyframe k = (Keyframe) keys.get(i);
            float v = mc.getParamValue(paramIndex(mc, k));
            float[] p = k.getValues();
            int n = k.getCount();
            int group = 0;
            float weight = 0;
            // Values within 0.0001 of the end keys are not flagged, but they are still clamped
            // below.
            if (v < p[0] - 0.0001f || v > p[n - 1] + 0.0001f) outside[0] = true;
            // At or past the last key, the axis rests on the last key with weight 0. At or below
            // the first key, it keeps group 0 and weight 0. Between the two, the loop walks up to
            // the last key not above v, and because v is below the last key, group + 1 stays in
            // range.
            if (v >= p[n - 1]) {
                group = n - 1;
            } else if (v > p[0]) {
                while (v >= p[group + 1]) group++;
                // The weight is the fraction of the way from the lower key to the next one: keys
                // [0, 10, 20] and v = 15 give group 1 and weight 0.5.
                weight = (v - p[group]) / (p[group + 1] - p[group]);
            }
            k.setGroup(group);
            k.setWeight(weight);
            // Only axes strictly between two keys add a dimension to blend.
            if (weight != 0) degree++;
        }
        return degree;
    }

    /** Fills the 2^degree corner indices of the value table and the blend factor of each blended axis. */
    public void computeBasis(short[] indices, float[] weights, int degree) {
        if (strides == null || strides.length < keys.size()) strides = new int[keys.size()];
        int base = 0, stride = 1, axis = 0;
        for (int i = 0; i < keys.size(); i++) {
            Keyframe k = (Keyframe) keys.get(i);
            // base is the table index of the lower corner: each axis adds its group times the
            // product of the key counts of the axes before it.
            base += k.getGroup() * stride;
            if (k.getWeight() != 0) {
                weights[axis] = k.getWeight();
                strides[axis++] = stride;
            }
            stride *= k.getCount();
        }
        // Bit b of c chooses the upper neighbour on the b-th blended axis. Example: two axes of 3
        // keys each, with groups 1 and 0 and both weighted, give base 1 and strides 1 and 3, so
        // the indices are 1, 2, 4 and 5.
        for (int c = 0; c < (1 << degree); c++) {
            int idx = base;
            for (int b = 0; b < degree; b++) if ((c >> b & 1) != 0) idx += strides[b];
            // The short cast keeps only the low 16 bits, so table indices must stay below 32768.
            indices[c] = (short) idx;
        }
    }
}
