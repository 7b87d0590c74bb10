/*
 * Draws a textured quad for a rectangle given in pixels. The constructor stores bounds centred on
 * (x, y) and looks up attribute and uniform locations in the given program. Each draw turns the
 * bounds into normalized device coordinates using the width and height fields, copies the
 * positions and the caller's UVs into new direct buffers, sets the tint and texture, and draws a
 * four-vertex triangle fan. The width and height fields must be nonzero before draw, and the same
 * program must be current.
 */
package app.render;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import android.graphics.RectF;

import static android.opengl.GLES20.*;
import static java.nio.ByteBuffer.allocateDirect;
import static java.nio.ByteOrder.nativeOrder;

public final class Sprite
{
    public final RectF bounds = new RectF();

    public final int index;

    public final int positionLocation;
    public final int uvLocation;
    public final int textureLocation;
    public final int colorLocation;

    public final float[] positions = new float[8];
    public final float[] uvs = new float[8];

    public final float[] baseColor = new float[4];

    /**
     * Surface size in pixels that draw maps to the range -1 to 1; the constructor's width and
     * height only size the bounds.
     */
    public int width;
    public int height;

    public FloatBuffer positionBuffer;
    public FloatBuffer uvBuffer;

    public Sprite(final float x, final float y, final float width, final float height, final int index, final int handle) {
        final float w = width * 0.5f;
        final float h = height * 0.5f;

        // Y points up, so top is y + h. Example: x=100, y=50, width=40, height=20 gives left 80,
        // right 120, top 60, bottom 40.
        bounds.left = x - w;
        bounds.right = x + w;
        bounds.top = y + h;
        bounds.bottom = y - h;

        this.index = index;

        positionLocation = glGetAttribLocation(handle, "position");
        uvLocation       = glGetAttribLocation(handle, "uv");
        textureLocation  = glGetUniformLocation(handle, "texture");
        colorLocation    = glGetUniformLocation(handle, "baseColor");

        // The default tint is opaque white, so the texture is drawn with its own colours.
        baseColor[0] = 1.0f; baseColor[1] = 1.0f; baseColor[2] = 1.0f; baseColor[3] = 1.0f;
    }

    public final void draw(final int texture, final float[] uvs) {
        glEnableVertexAttribArray(positionLocation);
        glEnableVertexAttribArray(uvLocation);

        // The sampler reads unit 0, so the texture bound below only reaches it while unit 0 is
        // active.
        glUniform1i(textureLocation, 0);

        // Pixel bounds mapped to normalized device coordinates
        final float[] vertices = {
            (bounds.right - width * 0.5f) / (width * 0.5f), (bounds.top - height * 0.5f) / (height * 0.5f),
            (bounds.left - width * 0.5f) / (width * 0.5f), (bounds.top - height * 0.5f) / (height * 0.5f),
            (bounds.left - width * 0.5f) / (width * 0.5f), (bounds.bottom - height * 0.5f) / (height * 0.5f),
            (bounds.right - width * 0.5f) / (width * 0.5f), (bounds.bottom - height * 0.5f) / (height * 0.5f)
        };

        // Example with width 200: right edge 120 maps to (120 - 100) / 100 = 0.2. The corners run
        // right-top, left-top, left-bottom, right-bottom.
        final ByteBuffer positionByteBuffer = allocateDirect(vertices.length * 4);
        // GL reads the floats as raw memory, so the buffer needs native byte order.
        positionByteBuffer.order(nativeOrder());
        final FloatBuffer positionBuffer = positionByteBuffer.asFloatBuffer();
        positionBuffer.put(vertices);

        ((Buffer) positionBuffer).position(0);

        // GL reads this client-side buffer during glDrawArrays, and it is still referenced here
        // when that call runs.
        glVertexAttribPointer(positionLocation, 2, GL_FLOAT, false, 0, positionBuffer);

        // uvs must hold four (u, v) pairs in the same corner order as the vertices.
        final ByteBuffer uvByteBuffer = allocateDirect(uvs.length * 4);
        uvByteBuffer.order(nativeOrder());
        final FloatBuffer uvBuffer = uvByteBuffer.asFloatBuffer();
        uvBuffer.put(uvs);
        ((Buffer) uvBuffer).position(0);

        glVertexAttribPointer(uvLocation, 2, GL_FLOAT, false, 0, uvBuffer);

        glUniform4f(colorLocation, baseColor[0], baseColor[1], baseColor[2], baseColor[3]);

        glBindTexture(GL_TEXTURE_2D, texture);

        glDrawArrays(GL_TRIANGLE_FAN, 0, 4);
    }
}
