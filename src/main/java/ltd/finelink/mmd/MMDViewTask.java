package ltd.finelink.mmd;

/**
 * Carries only a view and an opcode; run invokes one argument-free view action. Opcodes 0 to 3
 * send the animations-loaded notification or reset or clear the models. Opcodes 4 to 11 mix lip
 * sync playlist controls (pause 4, stop 5, clear 6, start 8, resume 10) with animation audio
 * controls (pause 7, stop 9, resume 11). Any other opcode calls clearModels on the view directly,
 * not through a static helper.
 */
public final class MMDViewTask implements Runnable {
    public final MMDGLSurfaceView view;
    /**
     * Dispatch opcode.
     */
    public final int opcode;

    public MMDViewTask(MMDGLSurfaceView lambdaView, int ordinal) {
        this.opcode = ordinal;
        this.view = lambdaView;
    }

    @Override
    public void run() {
        switch (opcode) {
            case 0:
                MMDGLSurfaceView.invokeNotifyAnimationsLoaded(view);
                break;
            case 1:
                MMDGLSurfaceView.invokeResetModelsAndNotify(view);
                break;
            case 2:
                MMDGLSurfaceView.invokeClearModelsAndRender(view);
                break;
            case 3:
                MMDGLSurfaceView.invokeResetModels(view);
                break;
            case 4:
                MMDGLSurfaceView.invokeLipSyncPlaylistPause(view);
                break;
            case 5:
                MMDGLSurfaceView.invokeLipSyncPlaylistStop(view);
                break;
            case 6:
                MMDGLSurfaceView.invokeLipSyncPlaylistClear(view);
                break;
            case 7:
                MMDGLSurfaceView.invokePauseAnimAudio(view);
                break;
            case 8:
                MMDGLSurfaceView.invokeLipSyncPlaylistStart(view);
                break;
            case 9:
                MMDGLSurfaceView.invokeStopAnimAudio(view);
                break;
            case 10:
                MMDGLSurfaceView.invokeLipSyncPlaylistResume(view);
                break;
            case 11:
                MMDGLSurfaceView.invokeResumeAnimAudio(view);
                break;
            default:
                view.clearModels();
                break;
        }
    }
}
