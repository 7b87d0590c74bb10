package tts;

import ltd.finelink.chat.help.tts.WavResampleRate;

import o7.a_2;
import p7.l_2;

public final class WavResampleRateFactory extends l_2 implements a_2 {
    public static final WavResampleRateFactory INSTANCE = new WavResampleRateFactory(0);

    /**
     * Each call builds a new WavResampleRate, so INSTANCE holds no per-call state.
     */
    @Override
    public final Object invoke() {
        return new WavResampleRate();
    }

    public WavResampleRateFactory(int i) {
        super(i);
    }
}
