/*
 * Plain mutable holder for int, byte and two short arrays, null until assigned.
 */
package app.browser;

public final class ArrayHolder {
    public int[] ints;
    public byte[] bytes;
    public short[] shortsB;
    public short[] shorts;
}
