/*
 * Carries a view, a boolean and an opcode so that a toggle can be posted and applied later on
 * whichever thread runs it. run applies the flag to one view setting: 0 lip sync, 1 accessory
 * physics, 2 floor visibility, 3 skirt physics, 4 plane visibility, and any other opcode hair
 * physics.
 */
package ltd.finelink.mmd;

public final class MMDViewBooleanTask implements Runnable {
    public final MMDGLSurfaceView view;
    public final boolean flag;
    /**
     * Dispatch opcode.
     */
    public final int opcode;

    /**
     * The opcode comes first here, before the view and flag; the other task classes in this
     * package take it as their last argument.
     */
    public MMDViewBooleanTask(int ordinal, MMDGLSurfaceView lambdaView, boolean flag) {
        this.opcode = ordinal;
        this.view = lambdaView;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (opcode) {
            case 0:
                MMDGLSurfaceView.invokeSetLipSyncEnabled(view, flag);
                break;
            case 1:
                MMDGLSurfaceView.invokeSetAccessoriesPhysicsEnabled(view, flag);
                break;
            case 2:
                MMDGLSurfaceView.invokeSetFloorVisible(view, flag);
                break;
            case 3:
                MMDGLSurfaceView.invokeSetSkirtPhysicsEnabled(view, flag);
                break;
            case 4:
                MMDGLSurfaceView.invokeSetPlaneVisible(view, flag);
                break;
            default:
                MMDGLSurfaceView.invokeSetHairPhysicsEnabled(view, flag);
                break;
        }
    }
}
