/*
 * Bundles seven public, writable values: an interrupt level, a soft-interrupt start time, the last
 * partial and last result texts with the result's time, an accumulated text and a speech flag.
 * equals, hashCode and toString all cover every one of those fields. Because any field can be
 * reassigned from outside, an instance kept in a hashed collection changes its hash as soon as one
 * of its fields is written.
 */
package app.chat.ui2;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class AsrState {
    public InterruptLevel interruptLevel;
    public long softInterruptStartTime;
    public String lastOnPartText;
    public String lastOnResultText;
    public long lastOnResultTime;
    public String accumulatedText;
    public boolean hasRealSpeech;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AsrState)) {
            return false;
        }
        AsrState asrState = (AsrState) obj;
        // Strings go through Intrinsics.areEqual, so two nulls count as equal. The enum and the
        // primitives are compared with != directly. One mismatch in any of the seven fields makes
        // the states unequal.
        if (this.interruptLevel != asrState.interruptLevel || this.softInterruptStartTime != asrState.softInterruptStartTime || !Intrinsics.areEqual(this.lastOnPartText, asrState.lastOnPartText) || !Intrinsics.areEqual(this.lastOnResultText, asrState.lastOnResultText) || this.lastOnResultTime != asrState.lastOnResultTime || !Intrinsics.areEqual(this.accumulatedText, asrState.accumulatedText) || this.hasRealSpeech != asrState.hasRealSpeech) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order, multiplying the running total by 31 before each
        // next hash is added, so equal states always hash alike. Strings use Objects.hashCode,
        // which gives 0 for null, but interruptLevel is dereferenced directly, so hashCode
        // requires it to be set.
        int levelHash = this.interruptLevel.hashCode() * 31;
        int startHash = (levelHash + Long.hashCode(this.softInterruptStartTime)) * 31;
        int partHash = (startHash + Objects.hashCode(this.lastOnPartText)) * 31;
        int resultHash = (partHash + Objects.hashCode(this.lastOnResultText)) * 31;
        int timeHash = (resultHash + Long.hashCode(this.lastOnResultTime)) * 31;
        int textHash = (timeHash + Objects.hashCode(this.accumulatedText)) * 31;
        return Boolean.hashCode(this.hasRealSpeech) + textHash;
    }

    @Override
    public final String toString() {
        InterruptLevel interruptLevel2 = this.interruptLevel;
        long j = this.softInterruptStartTime;
        String str = this.lastOnPartText;
        String str2 = this.lastOnResultText;
        long j2 = this.lastOnResultTime;
        String str3 = this.accumulatedText;
        boolean z = this.hasRealSpeech;
        // Produces AsrState(interruptLevel=…, …, hasRealSpeech=…) in field order, and a null
        // string appears as the text null.
        StringBuilder sb = new StringBuilder("AsrState(interruptLevel=");
        sb.append(interruptLevel2);
        sb.append(", softInterruptStartTime=");
        sb.append(j);
        sb.append(", lastOnPartText=").append(str).append(", lastOnResultText=").append(str2);
        sb.append(", lastOnResultTime=");
        sb.append(j2);
        sb.append(", accumulatedText=");
        sb.append(str3);
        sb.append(", hasRealSpeech=");
        sb.append(z);
        sb.append(")");
        return sb.toString();
    }
}
