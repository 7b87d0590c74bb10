/*
 * A no-argument function whose result depends on mode. Mode 0 builds an MNNEngine from the
 * Wav2LipFeatureExtractor's model directory, mobile backend and thread count; any other mode runs
 * the extractor's loaded PyTorch module once on a zero-filled input and wraps the start of its
 * output in a ConvertFeature.
 */
package tts;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.alibaba.mnnllm.android.MNNEngine;
import com.alibaba.mnnllm.android.Precision;

import java.util.Arrays;

import ltd.finelink.chat.help.tts.ConvertFeature;


import org.pytorch.IValue;
import org.pytorch.Module;
import org.pytorch.Tensor;


public final class LazyEngineFactory extends Lambda implements Function0 {
    /**
     * Selects the branch in invoke: 0 for the engine, anything else for the module run.
     */
    public final int mode;
    public final Wav2LipFeatureExtractor tconfig;

    @Override
    public final Object invoke() {
        int i = this.mode;
        Wav2LipFeatureExtractor task = this.tconfig;
        switch (i) {
            case 0:
                return new MNNEngine(task.getModelDir(), task.mobileBackend, task.threadCount, false, Precision.Normal);
            default:
                Module module = task.module;
                // The module must already be loaded; a null module ends in a NullPointerException.
                if (module == null) {
                    Intrinsics.checkNotNull(null);
                    throw new NullPointerException();
                }
                // The input is a one-dimensional tensor of 16000 zeros, and the output tensor is
                // flattened to a float array.
                float[] dataAsFloatArray = module.forward(IValue.from(Tensor.fromBlob(new float[16000], new long[]{16000}))).toTensor().getDataAsFloatArray();
                Intrinsics.checkNotNull(dataAsFloatArray);
                int length = dataAsFloatArray.length;
                int featureLength = task.chunkSize;
                // Keeps the first chunkSize values; a chunkSize past the output length pads the
                // copy with zeros, and a negative chunkSize throws IllegalArgumentException.
                float[] fArrCopyOfRange = Arrays.copyOfRange(dataAsFloatArray, 0, featureLength);
                Intrinsics.checkNotNullExpressionValue(fArrCopyOfRange, "copyOfRange(...)");
                ConvertFeature convertFeature = new ConvertFeature();
                // The shape is fixed at 25 by 24 by 32, which is 19200 elements, whatever
                // chunkSize is.
                convertFeature.setShape(new long[]{25, 24, 32});
                convertFeature.setSource(fArrCopyOfRange);
                return convertFeature;
        }
    }

    public LazyEngineFactory(Wav2LipFeatureExtractor task, int i) {
        // Arity 0 matches Function0.
        super(0);
        this.mode = i;
        this.tconfig = task;
    }
}
