/*
 * Joins the given strings in order with no separator; no arguments give an empty string.
 */
package app.util;

public final class StringUtils {
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
