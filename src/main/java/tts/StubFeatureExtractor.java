/*
 * FeatureExtractor implementation that FeatureHolder builds when its id is 0; it only fills the
 * interface's slots, and no method here does any feature work.
 */
package tts;

import kotlin.jvm.internal.Intrinsics;

import kotlin.NotImplementedError;

import java.util.List;

import ltd.finelink.chat.help.tts.ConvertFeature;


/**
 * Every method throws g_2 with the same message, including type() and getDimension(), so no caller
 * ever gets a value from this class. Where Intrinsics.checkNotNullParameter appears, it runs on the named parameter before
 * the throw, so its outcome comes first.
 */
public final class StubFeatureExtractor implements FeatureExtractor {
    @Override
    public final ConvertFeature blend(ConvertFeature faceFeature, ConvertFeature feature) {
        // A null faceFeature fails here with Kotlin's null-parameter exception rather than
        // NotImplementedError; feature is never checked.
        Intrinsics.checkNotNullParameter(faceFeature, "faceFeature");
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final ConvertFeature createFeature() {
        // Takes no input, so it can only end in NotImplementedError.
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final ConvertFeature deserialize(byte[] bytes) {
        // bytes is not checked, so a null array still reaches NotImplementedError.
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final List extract(float[] data) {
        // A null data array fails the parameter check first.
        Intrinsics.checkNotNullParameter(data, "data");
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final double getScore() {
        // No score is ever returned; callers get the error instead of a number.
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final double getThreshold() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final void load(String modelDir) {
        // A null modelDir fails the parameter check; any other path, empty included, reaches
        // NotImplementedError.
        Intrinsics.checkNotNullParameter(modelDir, "modelDir");
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final void release() {
        // Throws like the rest, so release never completes normally.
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
        // Unlike StubTypedFeatureExtractor, this gives no type value at all.
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public final int getDimension() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }
}
