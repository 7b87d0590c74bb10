package gl;

import android.opengl.GLSurfaceView;

/**
 * What a VideoTextureView draws with: the same three calls as a GLSurfaceView renderer.
 */
public interface Renderer extends GLSurfaceView.Renderer {
}
