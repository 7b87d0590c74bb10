/*
 * Base record of a byte array with public length and offset ints.
 */
package app.browser;

public class BinaryBlock {
    public int length;
    public int offset;
    public byte[] data;
}
