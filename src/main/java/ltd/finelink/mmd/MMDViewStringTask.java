package ltd.finelink.mmd;

/**
 * Carries a view, a string and an opcode; run hands the string to one view action: 0 adds to the
 * lip sync playlist, 1 loads the floor texture, 2 plays animation audio, 3, 4 and 5 load the
 * plane, background and floor texture from a surface, and any other opcode loads the background.
 */
public final class MMDViewStringTask implements Runnable {
    public final MMDGLSurfaceView view;
    public final String text;
    /**
     * Dispatch opcode.
     */
    public final int opcode;

    public MMDViewStringTask(MMDGLSurfaceView lambdaView, String text, int ordinal) {
        this.opcode = ordinal;
        this.view = lambdaView;
        this.text = text;
    }

    @Override
    public void run() {
        switch (opcode) {
            case 0:
                MMDGLSurfaceView.invokeLipSyncPlaylistAdd(view, text);
                break;
            case 1:
                MMDGLSurfaceView.invokeLoadFloorTexture(view, text);
                break;
            case 2:
                MMDGLSurfaceView.invokePlayAnimAudio(view, text);
                break;
            case 3:
                MMDGLSurfaceView.invokeLoadPlaneFromSurface(view, text);
                break;
            case 4:
                MMDGLSurfaceView.invokeLoadBackgroundFromSurface(view, text);
                break;
            case 5:
                MMDGLSurfaceView.invokeLoadFloorTextureFromSurface(view, text);
                break;
            default:
                MMDGLSurfaceView.invokeLoadBackground(view, text);
                break;
        }
    }
}
