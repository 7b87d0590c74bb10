package gl;

/**
 * The monitor VideoTextureView and its GL threads lock, wait and notify on.
 */
public final class GLThreadManager {
}
