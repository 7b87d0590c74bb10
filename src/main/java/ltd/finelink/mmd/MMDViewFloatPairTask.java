package ltd.finelink.mmd;

/**
 * Carries a view, two floats and an opcode; run passes the floats in x, y order to the background
 * tile count setter for opcode 0 and to the floor tile count setter for every other opcode.
 */
public final class MMDViewFloatPairTask implements Runnable {
    public final MMDGLSurfaceView view;
    public final float x;
    public final float y;
    /**
     * Dispatch opcode.
     */
    public final int opcode;

    public MMDViewFloatPairTask(MMDGLSurfaceView lambdaView, float x, float y, int ordinal) {
        this.opcode = ordinal;
        this.view = lambdaView;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        switch (opcode) {
            case 0:
                MMDGLSurfaceView.invokeSetBgTileCount(view, x, y);
                break;
            default:
                MMDGLSurfaceView.invokeSetFloorTileCount(view, x, y);
                break;
        }
    }
}
