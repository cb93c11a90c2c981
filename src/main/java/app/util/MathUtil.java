/*
 * Angle conversion constants and small numeric helpers.
 */
package app.util;

public class MathUtil {
    public static final float DEG_TO_RAD = (float) (Math.PI / 180);
    public static final float RAD_TO_DEG = (float) (180 / Math.PI);

    public static float clamp01(float v) {
        return v < 0 ? 0 : (v > 1 ? 1 : v);
    }

    /** Direction angle of a minus that of b, in radians within [-PI, PI]. */
    public static double angleBetween(float[] a, float[] b) {
        // Each atan2 lies in [-PI, PI], so the difference lies in [-2PI, 2PI] and one wrap brings
        // it back. For example, 170 and -170 degrees give -20 degrees.
        double d = Math.atan2(a[1], a[0]) - Math.atan2(b[1], b[0]);
        while (d < -Math.PI) d += 2 * Math.PI;
        while (d > Math.PI) d -= 2 * Math.PI;
        return d;
    }
}
