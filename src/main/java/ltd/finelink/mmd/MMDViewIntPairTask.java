package ltd.finelink.mmd;

/**
 * Carries a view, two ints and an opcode; run forwards both ints, x then y, to one animation call
 * picked by the opcode: 0 seeks, 1 sets the active animation, 2 adds to the playlist, and any
 * other value adds a random animation index.
 */
public final class MMDViewIntPairTask implements Runnable {
    public final MMDGLSurfaceView view;
    public final int x;
    public final int y;
    /**
     * Dispatch opcode.
     */
    public final int opcode;

    public MMDViewIntPairTask(MMDGLSurfaceView lambdaView, int x, int y, int ordinal) {
        this.opcode = ordinal;
        this.view = lambdaView;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        switch (opcode) {
            case 0:
                MMDGLSurfaceView.invokeSeekAnimation(view, x, y);
                break;
            case 1:
                MMDGLSurfaceView.invokeSetActiveAnimation(view, x, y);
                break;
            case 2:
                MMDGLSurfaceView.invokeAnimPlaylistAdd(view, x, y);
                break;
            default:
                MMDGLSurfaceView.invokeAddRandomAnimIndex(view, x, y);
                break;
        }
    }
}
