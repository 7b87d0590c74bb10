/*
 * Value object bundling a speaker tensor with an optional text prompt, an embedding array, prompt
 * token ids and an int, with hand-written equality, hashing and printing.
 */
package app.tts3;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import org.pytorch.Tensor;

public final class ChatSpeaker {
    public final Tensor speaker;
    public final String prompt;
    public final float[] spkEmb;
    public final int[] spkPromptTokens;
    public final int spkPromptT;

    public ChatSpeaker(Tensor speaker, String prompt, float[] spkEmb, int[] spkPromptTokens, int spkPromptT) {
        this.speaker = speaker;
        this.prompt = prompt;
        this.spkEmb = spkEmb;
        this.spkPromptTokens = spkPromptTokens;
        this.spkPromptT = spkPromptT;
    }

    /**
     * Compares the five fields in declaration order and stops at the first mismatch.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ChatSpeaker)) return false;
        ChatSpeaker that = (ChatSpeaker) other;
        Tensor t = that.speaker;
        if (!Intrinsics.areEqual(this.speaker, t)) return false;
        if (!Intrinsics.areEqual(this.prompt, that.prompt)) return false;
        if (!Intrinsics.areEqual(this.spkEmb, that.spkEmb)) return false;
        if (!Intrinsics.areEqual(this.spkPromptTokens, that.spkPromptTokens)) return false;
        return this.spkPromptT == that.spkPromptT;
    }

    /**
     * Uses the usual multiply-by-31 combination. speaker must be non-null because its hashCode is
     * called directly, while a null prompt or array contributes 0 and arrays hash by content.
     */
    @Override
    public final int hashCode() {
        int speaker = this.speaker.hashCode() * 31;
        String str = this.prompt;
        int speaker2 = 31 * (speaker + (str == null ? 0 : str.hashCode()));
        float[] fArr = this.spkEmb;
        int speaker3 = 31 * (speaker2 + (fArr == null ? 0 : Arrays.hashCode(fArr)));
        int[] iArr = this.spkPromptTokens;
        int speaker4 = 31 * (speaker3 + (iArr != null ? Arrays.hashCode(iArr) : 0));
        return Integer.hashCode(this.spkPromptT) + speaker4;
    }

    /**
     * Arrays are printed by content through Arrays.toString, e.g. spkEmb=[0.1, 0.2], while the
     * tensor is printed by its own toString.
     */
    @Override
    public final String toString() {
        String str = Arrays.toString(this.spkEmb);
        String str2 = Arrays.toString(this.spkPromptTokens);
        StringBuilder sb = new StringBuilder("ChatSpeaker(speaker=");
        sb.append(this.speaker);
        sb.append(", prompt=");
        sb.append(this.prompt).append(", spkEmb=").append(str).append(", spkPromptTokens=");
        return sb.append(str2).append(", spkPromptT=").append(this.spkPromptT).append(")").toString();
    }
}
