/*
 * Holds one transform array that starts as identity. The setters overwrite it in place, and
 * getArray hands out the same array, so callers share every later change.
 */
package app.view;

/** 4x4 column-major transform (x scale at 0, y scale at 5, translation at 12 and 13). */
public class MatrixView {
    protected float[] matrix = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    /** dst = a * b */
    public static void multiply(float[] a, float[] b, float[] dst) {
        // Element (row, col) sits at col * 4 + row. The product is built in a fresh array, so dst
        // may be a or b.
        float[] c = new float[16];
        for (int col = 0; col < 4; col++)
            for (int row = 0; row < 4; row++)
                for (int k = 0; k < 4; k++) c[col * 4 + row] += a[k * 4 + row] * b[col * 4 + k];
        System.arraycopy(c, 0, dst, 0, 16);
    }

    public float[] getArray() {
        return matrix;
    }

    public float getScaleX() {
        return matrix[0];
    }

    public float getScaleY() {
        return matrix[5];
    }

    public void scale(float sx, float sy) {
        // Overwrites the diagonal entries rather than multiplying them, so repeated calls do not
        // compound.
        matrix[0] = sx;
        matrix[5] = sy;
    }

    public void translate(float x, float y) {
        matrix[12] = x;
        matrix[13] = y;
    }

    public void setPositionX(float x) {
        matrix[12] = x;
    }

    public void setPositionY(float y) {
        matrix[13] = y;
    }
}
