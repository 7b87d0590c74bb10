package tts;

import app.dispatch.DispatchFunction;

import kotlin.Lazy;

import kotlin.LazyKt;

public final class FeatureHolder {
    public final int id;
    public final Lazy extractor;
    public String label;
    public final Lazy resampler;

    public FeatureHolder(int i) {
        this.id = i;
        this.resampler = LazyKt.lazy(WavResampleRateFactory.INSTANCE);
        // label starts as an empty string, not null.
        this.label = "";
        this.extractor = LazyKt.lazy(new DispatchFunction(this, 25));
    }

    /**
     * Throws ClassCastException if extractor's value is not a FeatureExtractor.
     */
    public final FeatureExtractor getExtractor() {
        return (FeatureExtractor) this.extractor.getValue();
    }
}
