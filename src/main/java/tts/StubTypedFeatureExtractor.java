/*
 * FeatureExtractor implementation that FeatureHolder builds when its id is 1; only type() returns
 * a value.
 */
package tts;

import kotlin.jvm.internal.Intrinsics;

import kotlin.NotImplementedError;

import java.util.List;

import ltd.finelink.chat.help.tts.ConvertFeature;


/**
 * Same as StubFeatureExtractor except type(), which returns 1. Every other method throws g_2,
 * after any Intrinsics.checkNotNullParameter call on its parameters.
 */
public final class StubTypedFeatureExtractor implements FeatureExtractor {
    @Override
    public final ConvertFeature blend(ConvertFeature faceFeature, ConvertFeature feature) {
        // A null faceFeature fails the parameter check first; feature is not checked.
        Intrinsics.checkNotNullParameter(faceFeature, "faceFeature");
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final ConvertFeature createFeature() {
        // Takes no input, so it always ends in NotImplementedError.
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final ConvertFeature deserialize(byte[] bytes) {
        // bytes is not checked, so null reaches the throw as well.
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final List extract(float[] data) {
        // A null data array fails the parameter check before NotImplementedError.
        Intrinsics.checkNotNullParameter(data, "data");
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final double getScore() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final double getThreshold() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final void load(String modelDir) {
        // A null modelDir fails the parameter check; any non-null path, empty included, reaches
        // NotImplementedError.
        Intrinsics.checkNotNullParameter(modelDir, "modelDir");
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final void release() {
        // release throws too, so it never completes normally.
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final byte[] serialize(ConvertFeature data) {
        // A null data value fails the parameter check before the throw.
        Intrinsics.checkNotNullParameter(data, "data");
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final int type() {
        // Returns 1, the same id FeatureHolder uses to build this class, so FeatureHolder's type
        // comparison against a holder with id 1 succeeds without an exception.
        return 1;
    }

    @Override
    public final int getDimension() {
        // No dimension is reported; callers get NotImplementedError.
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }
}
