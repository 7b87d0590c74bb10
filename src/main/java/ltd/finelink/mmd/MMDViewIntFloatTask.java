package ltd.finelink.mmd;

/**
 * Carries a view, an int, a float and an opcode; run calls the overlay blend weight setter for
 * opcode 0 and the animation speed setter for every other opcode, passing the int first and then
 * the float.
 */
public final class MMDViewIntFloatTask implements Runnable {
    public final MMDGLSurfaceView view;
    public final float floatArg;
    public final int intArg;
    /**
     * Dispatch opcode.
     */
    public final int opcode;

    public MMDViewIntFloatTask(MMDGLSurfaceView lambdaView, int intArg, float floatArg, int ordinal) {
        this.opcode = ordinal;
        this.view = lambdaView;
        this.intArg = intArg;
        this.floatArg = floatArg;
    }

    @Override
    public void run() {
        switch (opcode) {
            case 0:
                MMDGLSurfaceView.invokeSetOverlayBlendWeight(view, intArg, floatArg);
                break;
            default:
                MMDGLSurfaceView.invokeSetAnimationSpeed(view, intArg, floatArg);
                break;
        }
    }
}
