package tts;

import c7.g_2;

import java.util.List;

import ltd.finelink.chat.help.tts.ConvertFeature;

import n3.c_2;

/**
 * Every method throws g_2 with the same message, including type() and getDimension(), so no caller
 * ever gets a value from this class. Where c_2.l appears, it runs on the named parameter before
 * the throw, so its outcome comes first.
 */
public final class StubFeatureExtractor implements FeatureExtractor {
    @Override
    public final ConvertFeature blend(ConvertFeature faceFeature, ConvertFeature feature) {
        c_2.l(faceFeature, "faceFeature");
        throw new g_2("An operation is not implemented: Not yet implemented", 0);
    }

    @Override
    public final ConvertFeature createFeature() {
        throw new g_2("An operation is not implemented: Not yet implemented", 0);
    }

    @Override
    public final ConvertFeature deserialize(byte[] bytes) {
        throw new g_2("An operation is not implemented: Not yet implemented", 0);
    }

    @Override
    public final List extract(float[] data) {
        c_2.l(data, "data");
        throw new g_2("An operation is not implemented: Not yet implemented", 0);
    }

    @Override
    public final double getScore() {
        throw new g_2("An operation is not implemented: Not yet implemented", 0);
    }

    @Override
    public final double getThreshold() {
        throw new g_2("An operation is not implemented: Not yet implemented", 0);
    }

    @Override
    public final void load(String modelDir) {
        c_2.l(modelDir, "modelDir");
        throw new g_2("An operation is not implemented: Not yet implemented", 0);
    }

    @Override
    public final void release() {
        throw new g_2("An operation is not implemented: Not yet implemented", 0);
    }

    @Override
    public final byte[] serialize(ConvertFeature data) {
        c_2.l(data, "data");
        throw new g_2("An operation is not implemented: Not yet implemented", 0);
    }

    @Override
    public final int type() {
        throw new g_2("An operation is not implemented: Not yet implemented", 0);
    }

    @Override
    public final int getDimension() {
        throw new g_2("An operation is not implemented: Not yet implemented", 0);
    }
}
