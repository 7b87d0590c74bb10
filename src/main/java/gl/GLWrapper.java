/*
 * Takes a GL object and returns the GL object to use in its place.
 */
package gl;

import javax.microedition.khronos.opengles.GL;

public interface GLWrapper {
    GL wrap(GL gl);
}
