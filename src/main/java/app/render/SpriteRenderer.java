/*
 * Groups the state for rendering sprites: screen and view matrices, a scale factor, a clear
 * colour, an offscreen surface, an offset, touch state, a shader, a main sprite and a mask sprite,
 * a name and a ready flag. close releases only the shader.
 */
package app.render;

import com.live2d.sdk.cubism.framework.math.CubismMatrix44;
import com.live2d.sdk.cubism.framework.math.CubismViewMatrix;
import com.live2d.sdk.cubism.framework.rendering.android.CubismOffscreenSurfaceAndroid;

public final class SpriteRenderer implements AutoCloseable
{
    public final CubismMatrix44 screenMatrix = CubismMatrix44.create();
    public final CubismViewMatrix viewMatrix = new CubismViewMatrix();

    public int scale = 1;

    public final float[] clearColor = new float[4];

    public final CubismOffscreenSurfaceAndroid offscreenSurface = new CubismOffscreenSurfaceAndroid();

    public final Offset offset = new Offset();

    public final TouchState touchState = new TouchState();

    public ShaderProgram shader;

    public Sprite sprite;
    public Sprite maskSprite;

    public String name;

    public boolean ready;

    public SpriteRenderer() {
        // The default clear colour is white with zero alpha, which is fully transparent.
        clearColor[0] = 1.0f; clearColor[1] = 1.0f; clearColor[2] = 1.0f; clearColor[3] = 0.0f;
    }

    @Override
    public final void close() {
        // The field is read once, so the null check and close act on the same reference.
        final ShaderProgram shader = this.shader;
        if (shader != null) {
            shader.close();
        }
    }
}
