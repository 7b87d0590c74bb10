/*
 * Value key of a MIME type plus secure and tunneling flags, compared field by field so equal keys
 * hash alike; only objects whose class is exactly CodecKey can be equal.
 */
package app.media.codec;

import android.text.TextUtils;

import app.flow.HashUtils;

public final class CodecKey {
    public final boolean secure;
    public final boolean tunneling;
    public final String mimeType;

    public CodecKey(String mimeType, boolean secure, boolean tunneling) {
        this.mimeType = mimeType;
        this.secure = secure;
        this.tunneling = tunneling;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || other.getClass() != CodecKey.class) {
            return false;
        }
        CodecKey other2 = (CodecKey) other;
        // TextUtils.equals treats two null MIME types as equal.
        return TextUtils.equals(this.mimeType, other2.mimeType) && this.secure == other2.secure && this.tunneling == other2.tunneling;
    }

    @Override
    public final int hashCode() {
        // Booleans add 1231 for true and 1237 for false, like Boolean.hashCode, after the MIME
        // part.
        return ((HashUtils.combine(this.mimeType, 31, 31) + (this.secure ? 1231 : 1237)) * 31) + (this.tunneling ? 1231 : 1237);
    }
}
