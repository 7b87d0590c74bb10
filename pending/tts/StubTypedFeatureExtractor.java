package tts;

import c7.g_2;

import java.util.List;

import ltd.finelink.chat.help.tts.ConvertFeature;

import n3.c_2;

/**
 * Same as StubFeatureExtractor except type(), which returns 1. Every other method throws g_2,
 * after any c_2.l call on its parameters.
 */
public final class StubTypedFeatureExtractor implements FeatureExtractor {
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
        return 1;
    }

    @Override
    public final int getDimension() {
        throw new g_2("An operation is not implemented: Not yet implemented", 0);
    }
}
