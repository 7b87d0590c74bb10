package gl;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

import ltd.finelink.chat.ui.widget.video.render.VideoTextureView;

/**
 * Picks the first config with at least the given channel, depth and stencil sizes, renderable
 * with OpenGL ES 2 when the view asks for client version 2.
 */
public class ComponentSizeChooser implements EGLConfigChooser {
    public final VideoTextureView view;
    public final int[] spec;

    public ComponentSizeChooser(VideoTextureView view, int red, int green, int blue, int alpha, int depth, int stencil) {
        this.view = view;
        this.spec = new int[]{EGL10.EGL_RED_SIZE, red, EGL10.EGL_GREEN_SIZE, green, EGL10.EGL_BLUE_SIZE, blue,
                EGL10.EGL_ALPHA_SIZE, alpha, EGL10.EGL_DEPTH_SIZE, depth, EGL10.EGL_STENCIL_SIZE, stencil,
                EGL10.EGL_RENDERABLE_TYPE, view.eglContextClientVersion == 2 ? 4 : 1, EGL10.EGL_NONE};
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!egl.eglChooseConfig(display, spec, configs, 1, count) || count[0] <= 0) {
            throw new IllegalArgumentException("No config chosen");
        }
        return configs[0];
    }
}
