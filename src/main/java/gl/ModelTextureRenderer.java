package gl;

import android.opengl.GLES20;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.video.FrameBuffers;
import ltd.finelink.chat.ui.widget.video.render.VideoTextureView;
import render.RenderListener;

/**
 * The video avatar's renderer on a VideoTextureView, a plain stand-in: render() keeps the latest
 * composed frame from SpeechPlayer and asks the view to redraw; a draw clears the surface to
 * transparent and shows nothing of the frame.
 */
public final class ModelTextureRenderer implements Renderer, RenderListener {
    public final VideoTextureView view;
    public volatile FrameBuffers frame;

    public ModelTextureRenderer(VideoTextureView view) {
        this.view = view;
    }

    @Override
    public void render(FrameBuffers frameBuffers) {
        frame = frameBuffers;
        GLThread thread = view.glThread;
        if (thread != null) {
            thread.requestRender();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
