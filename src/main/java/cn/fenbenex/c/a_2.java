/*
 * Keeps one static flag, which each setDebug call overwrites process-wide.
 */
package cn.fenbenex.c;

/**
 * The library's debug switch.
 */
public final class a_2 {
    private static boolean debug;

    public static void setDebug(boolean debug) {
        a_2.debug = debug;
    }
}
