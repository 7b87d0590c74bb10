/*
 * Holds a single style attribute resource id in a one-element array.
 */
package app.resources;

public abstract class StyleIds {
    public static final int[] STYLE_IDS = {2130969784};
}
