/*
 * Prints to stdout or stderr; only warn appends a newline, so log's format must end with its own.
 */
package app.util;

public class Log2 {
    public static void log(String format, Object... args) {
        System.out.printf(format, args);
    }

    public static void warn(String format, Object... args) {
        System.err.printf(format + "\n", args);
    }

    public static void error(String message) {
        System.err.println(message);
    }
}
