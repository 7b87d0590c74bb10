package tts;

import android.util.Log;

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
        this.extractor = LazyKt.lazy(this::loadExtractor);
    }

    /**
     * Throws ClassCastException if extractor's value is not a FeatureExtractor.
     */
    public final FeatureExtractor getExtractor() {
        return (FeatureExtractor) this.extractor.getValue();
    }

    /** The one extractor the app keeps; a new holder reuses it when the type matches. */
    private static FeatureExtractor current;

    private FeatureExtractor loadExtractor() {
        // When an extractor of the requested type already exists, it is reloaded with the new
        // path in place instead of being rebuilt.
        if (current != null && current.type() == id) {
            Log.d("engine", "reload engine");
            current.load(label);
            return current;
        }
        if (current != null) {
            // The old extractor is released before it is replaced.
            current.release();
        }
        if (id == 0) {
            current = new StubFeatureExtractor();
        }
        if (id == 1) {
            current = new StubTypedFeatureExtractor();
        }
        if (id == 2) {
            current = new Wav2LipFeatureExtractor(label);
        }
        return current;
    }
}
