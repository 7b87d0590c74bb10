// Stand-in for pytorch_android's native layer: org.pytorch.NativePeer, whose natives live in
// libpytorch_jni.so (with fbjni's), built for Android ABIs only. This class is compiled over the
// AAR's one in target/classes, so neither native library is loaded; Module, IValue and Tensor stay
// the AAR's. A module loads when its file is there (a missing one throws fbjni's CppException, as
// torch::jit::load does); forward answers from its inputs, by the module's file name, shaped as
// the app's callers read it:
// - encode.pt, bert.pt (BERT features): [1024, phones], each phone's column hashed from the token
//   id of its character (word2ph, the last input, gives each character's phone count);
// - gpt.pt (GPT-SoVITS): int64 semantic tokens [1, 1, n], the ids of the n text phones (the
//   columns of its BERT input);
// - sovits.pt, tts.pt (vocoders): silence [1, 1, samples], 1280 samples per token or phone of the
//   first input, divided by the speed;
// - feature.pt, by its folder: gpt: a tuple of content features [frames, 768] of the 16 kHz audio
//   (320-sample hops) and a spectrogram [1025, frames] of the 32 kHz audio (640-sample hops); pro:
//   a speaker embedding [1, 256], the audio's mean spectrum; chat: int codes [1, frames], the
//   strongest of 626 bins per 1024 samples; any other (lip sync): spectra [seconds, 25, 24, 32],
//   one of 768 bins per 640 samples (a 25 fps video frame at 16 kHz).
// Spectra are log(1 + |DFT|) of windows of twice the bin count.
package org.pytorch;

import com.facebook.jni.CppException;

import java.io.File;
import java.util.Map;

class NativePeer implements INativePeer {
    private final File file;

    NativePeer(String moduleAbsolutePath, Map<String, String> extraFiles, Device device) {
        file = new File(moduleAbsolutePath);
        if (!file.isFile()) {
            throw new CppException("open file failed because of errno 2 on fopen: No such file or directory, file path: "
                    + moduleAbsolutePath);
        }
    }

    public void resetNative() {
    }

    public IValue runMethod(String methodName, IValue... inputs) {
        return forward(inputs);
    }

    public IValue forward(IValue... inputs) {
        Tensor first = inputs[0].toTensor();
        String name = file.getName();
        if (name.equals("encode.pt") || name.equals("bert.pt")) {
            int[] ids = first.getDataAsIntArray();
            int[] word2ph = inputs[inputs.length - 1].toTensor().getDataAsIntArray();
            int phones = 0;
            for (int count : word2ph) phones += count;
            float[] out = new float[1024 * phones];
            int offset = (ids.length - word2ph.length) / 2;
            for (int c = 0, p = 0; c < word2ph.length; c++) {
                for (int k = 0; k < word2ph[c]; k++, p++) {
                    for (int d = 0; d < 1024; d++) out[d * phones + p] = (float) Math.sin(ids[c + offset] * (d + 1) * 0.01);
                }
            }
            return tensor(out, 1024, phones);
        }
        if (name.equals("gpt.pt")) {
            int[] phones = first.getDataAsIntArray();
            int n = (int) inputs[1].toTensor().shape()[1];
            long[] tokens = new long[n];
            for (int i = 0; i < n; i++) tokens[i] = phones[phones.length - n + i];
            return IValue.from(Tensor.fromBlob(tokens, new long[]{1, 1, n}));
        }
        if (name.equals("sovits.pt") || name.equals("tts.pt")) {
            IValue speed = name.equals("tts.pt") ? inputs[inputs.length - 1] : inputs.length > 3 ? inputs[3] : null;
            int samples = (int) (first.numel() * 1280 / (speed == null ? 1 : speed.toTensor().getDataAsFloatArray()[0]));
            return tensor(new float[samples], 1, 1, samples);
        }
        float[] audio = first.getDataAsFloatArray();
        switch (file.getParentFile().getName()) {
            case "gpt": {
                float[] audio32k = inputs[1].toTensor().getDataAsFloatArray();
                int frames = audio.length / 320, frames32k = audio32k.length / 640;
                return IValue.tupleFrom(tensor(spectra(audio, 320, 768, frames, false), frames, 768),
                        tensor(spectra(audio32k, 640, 1025, frames32k, true), 1025, frames32k));
            }
            case "pro": {
                int frames = audio.length / 320;
                float[] spectra = spectra(audio, 320, 256, frames, true), embedding = new float[256];
                for (int i = 0; i < spectra.length; i++) embedding[i / frames] += spectra[i] / frames;
                return tensor(embedding, 1, 256);
            }
            case "chat": {
                int frames = audio.length / 1024;
                float[] spectra = spectra(audio, 1024, 626, frames, false);
                int[] codes = new int[frames];
                for (int i = 0; i < spectra.length; i++) {
                    if (spectra[i] > spectra[i / 626 * 626 + codes[i / 626]]) codes[i / 626] = i % 626;
                }
                return IValue.from(Tensor.fromBlob(codes, new long[]{1, frames}));
            }
            default: {
                int seconds = (audio.length + 15999) / 16000;
                return tensor(spectra(audio, 640, 768, seconds * 25, false), seconds, 25, 24, 32);
            }
        }
    }

    private static IValue tensor(float[] data, long... shape) {
        return IValue.from(Tensor.fromBlob(data, shape));
    }

    /** log(1 + |DFT|) of [frames] windows of 2 * bins samples, [hop] apart: frame-major, or bin-major. */
    private static float[] spectra(float[] x, int hop, int bins, int frames, boolean binMajor) {
        int n = 2 * bins;
        double[] cos = new double[n], sin = new double[n];
        for (int i = 0; i < n; i++) {
            cos[i] = Math.cos(2 * Math.PI * i / n);
            sin[i] = Math.sin(2 * Math.PI * i / n);
        }
        float[] out = new float[frames * bins];
        for (int f = 0; f < frames; f++) {
            for (int k = 0; k < bins; k++) {
                double re = 0, im = 0;
                for (int i = 0; i < n && f * hop + i < x.length; i++) {
                    re += x[f * hop + i] * cos[k * i % n];
                    im -= x[f * hop + i] * sin[k * i % n];
                }
                out[binMajor ? k * frames + f : f * bins + k] = (float) Math.log1p(Math.hypot(re, im));
            }
        }
        return out;
    }
}
