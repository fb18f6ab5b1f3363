/*
 * Exposes one shared constant array of four int values, read by index.
 */
package app.call.ui;

public final class ThemeAttrs {
    public static final int[] ATTRS = {2130968774, 2130968775, 2130968776, 2130968777};
}
