package ltd.finelink.mmd;

/**
 * Carries a view, one int and an opcode, and run passes the int to one animation or playlist
 * action on the view. Opcodes 0 to 7 select reset, playlist pause, playlist clear, pause, resume,
 * playlist resume, clear base animation and playlist stop in that order. Any other opcode falls to
 * the default int action. Unlike most sibling tasks, the constructor takes the view, then the int,
 * then the opcode.
 */
public final class MMDViewIntTask implements Runnable {
    public final MMDGLSurfaceView view;
    public final int intArg;
    /**
     * Dispatch opcode.
     */
    public final int opcode;

    public MMDViewIntTask(MMDGLSurfaceView lambdaView, int intArg, int opcode) {
        this.opcode = opcode;
        this.view = lambdaView;
        this.intArg = intArg;
    }

    @Override
    public void run() {
        switch (opcode) {
            case 0:
                MMDGLSurfaceView.invokeResetAnimation(view, intArg);
                break;
            case 1:
                MMDGLSurfaceView.invokeAnimPlaylistPause(view, intArg);
                break;
            case 2:
                MMDGLSurfaceView.invokeAnimPlaylistClear(view, intArg);
                break;
            case 3:
                MMDGLSurfaceView.invokePauseAnimation(view, intArg);
                break;
            case 4:
                MMDGLSurfaceView.invokeResumeAnimation(view, intArg);
                break;
            case 5:
                MMDGLSurfaceView.invokeAnimPlaylistResume(view, intArg);
                break;
            case 6:
                MMDGLSurfaceView.invokeClearBaseAnimation(view, intArg);
                break;
            case 7:
                MMDGLSurfaceView.invokeAnimPlaylistStop(view, intArg);
                break;
            default:
                MMDGLSurfaceView.invokeDefaultIntAction(view, intArg);
                break;
        }
    }
}
