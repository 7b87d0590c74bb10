/*
 * Mutable pair of horizontal and vertical float offsets.
 */
package app.render;

public final class Offset
{
    public float offsetX;
    public float offsetY;
}
