package ltd.finelink.mmd;

/**
 * Carries a view, four floats and an opcode; run forwards them to the floor color setter for
 * opcode 0 and to the floor grid color setter for every other opcode.
 */
public final class MMDViewFloatQuadTask implements Runnable {
    public final MMDGLSurfaceView view;
    public final float width;
    public final float height;
    public final float x;
    public final float y;
    /**
     * Dispatch opcode.
     */
    public final int opcode;

    /**
     * The floats reach the setter in constructor order x, y, width, height; the opcode is the last
     * argument.
     */
    public MMDViewFloatQuadTask(
            MMDGLSurfaceView lambdaView,
            float x,
            float y,
            float width,
            float height,
            int ordinal
    ) {
        this.opcode = ordinal;
        this.view = lambdaView;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        switch (opcode) {
            case 0:
                MMDGLSurfaceView.invokeSetFloorColor(view, x, y, width, height);
                break;
            default:
                MMDGLSurfaceView.invokeSetFloorGridColor(view, x, y, width, height);
                break;
        }
    }
}
