/*
 * Plain record of three public int sizes, zero until assigned.
 */
package app.browser;

public final class TripleSizeHeader {
    public int sizeB;
    public int sizeA;
    public int sizeC;
}
