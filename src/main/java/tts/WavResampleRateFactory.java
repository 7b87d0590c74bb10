/*
 * Kotlin zero-argument function that returns a new WavResampleRate on each invoke; FeatureHolder
 * wraps INSTANCE in a lazy value.
 */
package tts;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ltd.finelink.chat.help.tts.WavResampleRate;


public final class WavResampleRateFactory extends Lambda implements Function0 {
    public static final WavResampleRateFactory INSTANCE = new WavResampleRateFactory(0);

    @Override
    public final Object invoke() {
        return new WavResampleRate();
    }

    /**
     * The argument is the function's arity; INSTANCE passes 0, matching Function0.
     */
    public WavResampleRateFactory(int i) {
        super(i);
    }
}
