package gl;

/**
 * The context factory role of a shared class (androidx.appcompat.app.i_2 kind 16).
 */
public interface GlContextFactory extends EGLContextFactory {
}
