package app.render;

/**
 * The last touch point in view pixels, kept while a finger drags the model.
 */
public final class TouchState
{
    public float lastX;
    public float lastY;
}
