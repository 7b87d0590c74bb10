/*
 * Immutable holder of one speaker's CosyVoice prompt data: embedding, prompt ids, speech ids,
 * feature frames with their frame count, and the prompt text. Any reference field may be null.
 * equals and hashCode compare arrays by content, so two instances parsed from the same JSON are
 * equal.
 */
package app.tts3;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class SpeakerData {
    public final int[] prompt;
    public final int[] speech;
    /**
     * Frame count of feat. The engine's loaders take it from the second featShape dimension or
     * from feat length / 80, and the empty fallback uses 0.
     */
    public final int melLen;
    /**
     * When this is null, CosyVoiceEngine passes 192 zeros to the model instead.
     */
    public final float[] embedding; // 192
    public final float[] feat;
    public final String promptText;

    public SpeakerData(float[] embedding, int[] prompt, int[] speech, float[] feat, int melLen, String promptText) {
        this.embedding = embedding;
        this.prompt = prompt;
        this.speech = speech;
        this.feat = feat;
        this.melLen = melLen;
        this.promptText = promptText;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SpeakerData)) return false;
        final float[] other$embedding = ((SpeakerData) o).embedding;
        if (!Arrays.equals(this.embedding, other$embedding))
            return false;

        final int[] other$prompt = ((SpeakerData) o).prompt;
        if (!Arrays.equals(this.prompt, other$prompt))
            return false;

        final int[] other$speech = ((SpeakerData) o).speech;
        if (!Arrays.equals(this.speech, other$speech))
            return false;

        final float[] other$feat = ((SpeakerData) o).feat;
        if (!Arrays.equals(this.feat, other$feat))
            return false;

        if (this.melLen != ((SpeakerData) o).melLen) return false;

        final String other$promptText = ((SpeakerData) o).promptText;
        if (!Intrinsics.areEqual(this.promptText, other$promptText))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = 0;
        final float[] $embedding = this.embedding;
        // Mirrors equals field by field, with a null field adding 0. Example: only melLen 2 set
        // gives 2 after the melLen step and 2*31 = 62 at the end.
        result = result * PRIME + ($embedding == null ? 0 : Arrays.hashCode($embedding));
        final int[] $prompt = this.prompt;
        result = result * PRIME + ($prompt == null ? 0 : Arrays.hashCode($prompt));
        final int[] $speech = this.speech;
        result = result * PRIME + ($speech == null ? 0 : Arrays.hashCode($speech));
        final float[] $feat = this.feat;
        result = result * PRIME + ($feat == null ? 0 : Arrays.hashCode($feat));
        result = result * PRIME + Integer.valueOf(this.melLen).hashCode();
        final String $promptText = this.promptText;
        result = result * PRIME + ($promptText == null ? 0 : $promptText.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints every array in full, so the output grows with the feature data.
        return "SpeakerData(embedding=" + Arrays.toString(this.embedding) + ", prompt=" + Arrays.toString(this.prompt) + ", speech=" + Arrays.toString(this.speech) + ", feat=" + Arrays.toString(this.feat) + ", melLen=" + this.melLen + ", promptText=" + this.promptText + ")";
    }
}
