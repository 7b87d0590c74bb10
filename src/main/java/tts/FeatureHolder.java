package tts;

import app.dispatch.DispatchFunction;

import c7.l_2;

import xb.n_2;

public final class FeatureHolder {
    public final int id;
    public final l_2 extractor;
    public String label;
    public final l_2 resampler;

    public FeatureHolder(int i) {
        this.id = i;
        this.resampler = n_2.y(WavResampleRateFactory.INSTANCE);
        // label starts as an empty string, not null.
        this.label = "";
        this.extractor = n_2.y(new DispatchFunction(this, 25));
    }

    /**
     * Throws ClassCastException if extractor's value is not a FeatureExtractor.
     */
    public final FeatureExtractor getExtractor() {
        return (FeatureExtractor) this.extractor.getValue();
    }
}
