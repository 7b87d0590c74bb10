/*
 * Declares codec lookups: indexed codec info with a count, format and secure support checks on
 * capabilities, and a fallback listener flag.
 */
package app.media.codec;

import android.media.MediaCodecInfo;

public interface CodecCatalog {
    MediaCodecInfo getCodecInfo(int index);

    boolean isFormatSupported(String str, String str2, MediaCodecInfo.CodecCapabilities codecCapabilities);

    boolean isSecureSupported(String str, MediaCodecInfo.CodecCapabilities codecCapabilities);

    int getCodecCount();

    boolean hasFallbackListener();
}
