package gl;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * A window surface on the view's SurfaceTexture, with default attributes.
 */
public interface EGLWindowSurfaceFactory {
    /**
     * A null attribute list gives EGL's defaults; nativeWindow is whatever the caller passes.
     */
    default EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow) {
        return egl.eglCreateWindowSurface(display, config, nativeWindow, null);
    }

    default void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
        // Destroying does not unbind the surface; GLThread calls eglMakeCurrent with no surface
        // before this.
        egl.eglDestroySurface(display, surface);
    }
}
