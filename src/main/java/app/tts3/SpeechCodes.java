/*
 * Small value type pairing an int array of codes with a frame count T, with equals, hashCode and
 * toString.
 */
package app.tts3;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class SpeechCodes {
    public final int[] codes;
    public final int frameCount;     // T

    /**
     * The constructor takes the frame count first and the codes second, the reverse of the field
     * order.
     */
    public SpeechCodes(int frameCount, int[] codes) {
        this.codes = codes;
        this.frameCount = frameCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SpeechCodes)) return false;
        final int[] other$codes = ((SpeechCodes) o).codes;
        if (!Intrinsics.areEqual(this.codes, other$codes))
            return false;

        if (this.frameCount != ((SpeechCodes) o).frameCount) return false;

        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = 0;
        final int[] $codes = this.codes;
        // Hashes the codes by array content, or 0 when null, and then folds in the frame count
        // with factor 31.
        result = result * PRIME + ($codes == null ? 0 : Arrays.hashCode($codes));
        result = result * PRIME + Integer.valueOf(this.frameCount).hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "SpeakerData(codes=" + Arrays.toString(this.codes) + ", T=" + this.frameCount + ")";
    }


}
