/*
 * Decides whether an InputStream holds an animated GIF, and decodes it by copying the stream into
 * a byte array and handing a ByteBuffer over that array to the buffer-based GIF decoder given to
 * the constructor. handles reads the header through the parsers and the shared array pool, while
 * decode does no header check of its own.
 */
package app.gif;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder;
import com.bumptech.glide.load.resource.gif.GifOptions;

/**
 * A resource decoder that decodes GIFs from {@link InputStream}s.
 */
public final class StreamGifDecoder implements ResourceDecoder {

  public final List parsers;
  public final ResourceDecoder gifDecoder;
  public final ArrayPool byteArrayPool;

  public StreamGifDecoder(
      List parsers, ByteBufferGifDecoder gifDecoder, ArrayPool byteArrayPool) {
    this.parsers = parsers;
    this.gifDecoder = gifDecoder;
    this.byteArrayPool = byteArrayPool;
  }

  @Override
  public boolean handles(Object source, Options options) throws IOException {
    // Returns false whenever the disable-animation option is true, even for a real GIF, and any
    // source that is not an InputStream fails the cast with ClassCastException.
    return !(Boolean)options.get(GifOptions.DISABLE_ANIMATION) && ImageHeaderParserUtils.getType(parsers, (InputStream) source, byteArrayPool) == ImageType.GIF;
  }

  @Override
  public Resource decode(Object source, int outWidth, int outHeight, Options options) throws IOException {
    InputStream is = (InputStream) source;
    ByteArrayOutputStream os = new ByteArrayOutputStream(16384);
    byte[] data;
    // Read the whole stream into memory, then decode it as a buffer.
    try {
      byte[] temp = new byte[16384];
      int read;
      // read returns -1 only at end of stream, and each pass copies just the bytes read, so a
      // short read of 100 bytes into the 16384-byte buffer appends exactly 100.
      while ((read = is.read(temp)) != -1) {
        os.write(temp, 0, read);
      }
      os.flush();
      data = os.toByteArray();
    } catch (IOException e) {
      if (Log.isLoggable(StreamGifDecoder.class.getSimpleName(), Log.WARN)) {
        Log.w(StreamGifDecoder.class.getSimpleName(), "Error reading data from stream", e);
      }
      data = null;
    }
    if (data == null) {
      return null;
    }
    ByteBuffer byteBuffer = ByteBuffer.wrap(data);
    return gifDecoder.decode(byteBuffer, outWidth, outHeight, options);
  }
}
