/*
 * Holds image and mask byte buffers with their pixel width and height; scale is the only mutable
 * field and starts at 1.0.
 */
package app.video;

import java.nio.ByteBuffer;

public final class FrameBuffers {
  public final ByteBuffer imageBuffer;
  public final int width;
  public final int height;
  public final ByteBuffer maskBuffer;
  public float scale;

  public FrameBuffers(ByteBuffer imageBuffer, ByteBuffer maskBuffer, int width, int height) {
    this.scale = 1.0f;
    this.imageBuffer = imageBuffer;
    this.width = width;
    this.height = height;
    this.maskBuffer = maskBuffer;
  }
}
