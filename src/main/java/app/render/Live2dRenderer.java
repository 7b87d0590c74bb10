package app.render;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GLSurfaceView renderer of the Live2D scene: each frame updates Live2dManager. The Cubism
 * framework behind the models is a stand-in that draws nothing.
 */
public final class Live2dRenderer implements GLSurfaceView.Renderer
{
    @Override
    public void onSurfaceCreated(final GL10 gl, final EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(final GL10 gl, final int width, final int height) {
        Live2dManager.getInstance().onSurfaceChanged(width, height);
    }

    @Override
    public void onDrawFrame(final GL10 gl) {
        Live2dManager.getInstance().update();
    }
}
