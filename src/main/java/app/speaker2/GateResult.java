/*
 * Immutable outcome of scoring one audio window. It records whether the window held speech, its
 * score against the compared profile and that profile's threshold, and the best-scoring candidate.
 * It also holds the window's RMS, the time taken and the window length. Equality, hashing and text
 * cover all nine fields.
 */
package app.speaker2;

import kotlin.jvm.internal.Intrinsics;


public final class GateResult {
    /**
     * Highest cosine score among the candidate profiles; it is 0, with a null bestName, when no
     * candidate scored above 0 or the window was silent.
     */
    public final float bestScore;
    public final String bestName;
    public final float score;
    public final float rms;
    public final float threshold;
    public final long latencyMs;
    public final boolean matched;
    /**
     * False marks a window skipped as silent; its score, bestScore and latency are then 0.
     */
    public final boolean speaking;
    public final int windowMs;

    public GateResult(boolean speaking, float score, float threshold, boolean matched,
                      String name, float bestScore, float rms,
                      long latencyMs, int windowMs) {
        this.speaking = speaking;
        this.score = score;
        this.threshold = threshold;
        this.matched = matched;
        this.bestName = name;
        this.bestScore = bestScore;
        this.rms = rms;
        this.latencyMs = latencyMs;
        this.windowMs = windowMs;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof GateResult)) return false;
        GateResult other = (GateResult) obj;
        // Float.compare makes NaN equal to NaN and tells 0.0f from -0.0f, keeping equals
        // consistent with Float.hashCode; areEqual accepts a null bestName.
        return this.speaking == other.speaking &&
                Float.compare(this.score, other.score) == 0 &&
                Float.compare(this.threshold, other.threshold) == 0 &&
                this.matched == other.matched &&
                Intrinsics.areEqual(this.bestName, other.bestName) &&
                Float.compare(this.bestScore, other.bestScore) == 0 &&
                Float.compare(this.rms, other.rms) == 0 &&
                this.latencyMs == other.latencyMs &&
                this.windowMs == other.windowMs;
    }

    @Override
    public int hashCode() {
        int hash = Boolean.hashCode(this.speaking);
        hash = hash * 31 + Float.hashCode(this.score);
        hash = hash * 31 + Float.hashCode(this.threshold);
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        hash = hash * 31 + (this.matched ? 1231 : 1237);
        hash = hash * 31 + (this.bestName == null ? 0 : this.bestName.hashCode());
        hash = hash * 31 + Float.hashCode(this.bestScore);
        hash = hash * 31 + Float.hashCode(this.rms);
        hash = hash * 31 + Long.hashCode(this.latencyMs);
        hash = hash * 31 + Integer.hashCode(this.windowMs);
        return hash;
    }

    @Override
    public String toString() {
        return "Result(speaking=" + this.speaking +
                ", score=" + this.score +
                ", threshold=" + this.threshold +
                ", matched=" + this.matched +
                ", bestName=" + this.bestName +
                ", bestScore=" + this.bestScore +
                ", rms=" + this.rms +
                ", latencyMs=" + this.latencyMs +
                ", windowMs=" + this.windowMs + ")";
    }
}
