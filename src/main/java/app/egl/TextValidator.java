package app.egl;

import gl.EGLWindowSurfaceFactory;

/**
 * A shared class's validator role (speaker.AppHelper: isValid) merged with its window surface
 * factory role (kind 15, the EGLWindowSurfaceFactory defaults).
 */
public interface TextValidator extends EGLWindowSurfaceFactory {
    boolean isValid(String value);
}
