/*
 * Plain record of a name with public length and offset ints.
 */
package app.browser;

public final class NamedOffsetHeader {
    public String name;
    public int length;
    public int offset;
}
