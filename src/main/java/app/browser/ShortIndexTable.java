/*
 * Extends BinaryBlock with two index arrays, two int value arrays and a short array.
 */
package app.browser;

public final class ShortIndexTable extends BinaryBlock {
    public int[] indexB;
    public int[] intValuesB;
    public short[] shortValues;
    public int[] indexA;
    public int[] intValuesA;
}
