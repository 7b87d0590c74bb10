package tts;

import app.flow.FlowException;

import com.alibaba.mnnllm.android.MNNEngine;

import java.util.Arrays;

import ltd.finelink.chat.help.tts.ConvertFeature;

import n3.c_2;

import org.pytorch.IValue;
import org.pytorch.Module;
import org.pytorch.Tensor;

import o7.a_2;
import p7.l_2;
import ra.f_2;

public final class LazyEngineFactory extends l_2 implements a_2 {
    public final int mode;
    public final UrlLoadTask tconfig;

    @Override
    public final Object invoke() {
        int i = this.mode;
        UrlLoadTask task = this.tconfig;
        // Mode 0 builds an MNNEngine; any other value builds a ConvertFeature from the module.
        switch (i) {
            case 0:
                return new MNNEngine(task.modelDir, task.config, task.options, false, null, 24, null);
            default:
                Module module = task.module;
                // A null module throws FlowException(20) instead of returning.
                if (module == null) {
                    c_2.i(null);
                    throw new FlowException(20);
                }
                // Runs the module once on 16000 zero floats, shape [16000]; only the first
                // featureLength outputs are kept.
                float[] dataAsFloatArray = module.forward(IValue.from(Tensor.fromBlob(new float[16000], new long[]{16000}))).toTensor().getDataAsFloatArray();
                c_2.i(dataAsFloatArray);
                int length = dataAsFloatArray.length;
                int featureLength = task.featureLength;
                f_2.m(featureLength, length);
                // copyOfRange pads with zeros if featureLength exceeds the output length and
                // throws if it is negative.
                float[] fArrCopyOfRange = Arrays.copyOfRange(dataAsFloatArray, 0, featureLength);
                c_2.k(fArrCopyOfRange, "copyOfRange(...)");
                ConvertFeature convertFeature = new ConvertFeature();
                // The shape is fixed at 25×24×32 = 19200 elements whatever featureLength is.
                convertFeature.setShape(new long[]{25, 24, 32});
                convertFeature.setSource(fArrCopyOfRange);
                return convertFeature;
        }
    }

    public LazyEngineFactory(UrlLoadTask task, int i) {
        super(0);
        this.mode = i;
        this.tconfig = task;
    }
}
