/*
 * Extends BinaryBlock with a public count and an int array.
 */
package app.browser;

public final class IntArrayBlock extends BinaryBlock {
    public int count;
    public int[] values;
}
