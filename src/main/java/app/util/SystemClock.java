/*
 * Returns wall-clock milliseconds since the Unix epoch from the system clock.
 */
package app.util;

public class SystemClock {
    public static long now() {
        return System.currentTimeMillis();
    }
}
