/*
 * Extends BinaryBlock with a public count and a raw ArrayList.
 */
package app.browser;

import java.util.ArrayList;

public final class BufferWithList extends BinaryBlock {
    public int count;
    public ArrayList items;
}
