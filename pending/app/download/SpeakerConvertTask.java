/*
 * Builds a voice feature for the speaker being edited and saves it through
 * SpeakerEditFragment.saveFeature to the speaker's speakerFile path. When the fragment holds a
 * picked wav Uri, the audio is first read twice: once to copy it into fileRef and once to record a
 * reference path for the speaker. The code then branches on speaker type. Types 0, 2 and 3
 * resample the copied file to PCM and derive a feature from the samples, or draw a seeded random
 * embedding for type 3 when the reference switch is off. Types 4, 10 and 11, and any other nonzero
 * type, call helper builders and show a toast when a model, a reference or the build itself is
 * missing.
 */
package app.download;

import app.context.AppContextKt;
import app.media.UriStreamLambda;
import app.support.ToastUtil;
import app.tts.TtsSupport;
import app.tts3.FishModelInfo;
import app.tts3.LocalTtsEngine2;
import app.tts3.SpeakerHelper;
import app.util.AppUtils;
import ui.binding.VoiceEditBinding2;

import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.util.Random;

import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.R;
import ltd.finelink.chat.data.entities.TTSSpeaker;
import ltd.finelink.chat.help.tts.ConvertFeature;
import ltd.finelink.chat.help.tts.CosyVoiceSpeaker;
import ltd.finelink.chat.help.tts.FishFeature;
import ltd.finelink.chat.help.tts.Qwen3Speaker;

import org.pytorch.IValue;
import org.pytorch.Tensor;

public final class SpeakerConvertTask extends i7.i_2 implements Function2 {
    public final SpeakerEditFragment fragment;
    public final TTSSpeaker speaker;
    public final VoiceEditBinding2 binding;
    /**
     * Holder passed in by the caller whose a field carries the copied reference wav; it is
     * overwritten when a Uri is present and read by types 0, 2, 3 and the fallback branch.
     */
    public final p7.u_2 fileRef;
    /**
     * Model version plus encoder and decoder files, read only by the fallback branch for nonzero
     * types that are not 2, 3, 4, 10 or 11; when it is null that branch does nothing.
     */
    public final FishModelInfo fishConfig;

    public SpeakerConvertTask(SpeakerEditFragment fragment, TTSSpeaker speaker, VoiceEditBinding2 binding,
                              p7.u_2 fileRef, FishModelInfo fishConfig, g7.e_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.speaker = speaker;
        this.binding = binding;
        this.fileRef = fileRef;
        this.fishConfig = fishConfig;
    }

    @Override
    public final g7.e_2 create(Object obj, g7.e_2 continuation) {
        // Each call gets a fresh instance holding the same captured fragment, speaker, binding,
        // holder and config, but paired with the new continuation.
        return new SpeakerConvertTask(fragment, speaker, binding, fileRef, fishConfig, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SpeakerConvertTask) create(obj, (g7.e_2) obj2)).invokeSuspend(c7.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object result = c7.p_2.a;
        y3.e_2.Q(obj);
        // With no picked Uri, fileRef keeps whatever file it already held and the speaker's refer
        // path is left unchanged.
        Uri uri = fragment.wavUri;
        if (uri != null) {
            p7.u_2 copiedFile = new p7.u_2();
            // Mode 1 of the stream lambda is given copiedFile; whatever it leaves in copiedFile.a,
            // possibly null, replaces fileRef.a on the next line.
            AppUtils.readUriStreamInFragment(fragment, uri, new UriStreamLambda(uri, copiedFile, fragment, 1));
            fileRef.a = (File) copiedFile.a;
            // The reference name comes from the speaker id, so speaker id 42 gives "42.wav".
            String fileName = speaker.getId() + ".wav";
            p7.u_2 referPath = new p7.u_2();
            // Starting from an empty string means setRefer receives "" rather than null if the
            // second read, with lambda mode 2, never sets a path.
            referPath.a = "";
            AppUtils.readUriStreamInFragment(fragment, uri, new UriStreamLambda(fragment, fileName, referPath, 2));
            speaker.setRefer((String) referPath.a);
        }
        if (speaker.getType() == 3) {
            if (binding.swReference.isChecked()) {
                File file = (File) fileRef.a;
                if (file != null) {
                    // Type 3 with the reference switch on resamples to 24000 Hz. The temporary PCM
                    // file is deleted after the feature is saved, and the result of that delete
                    // becomes the return value.
                    File pcmFile = SpeakerEditFragment.convertToPcm(fragment, file, 24000);
                    float[] samples = SpeakerEditFragment.readPcm(fragment, pcmFile);
                    String speakerFile = speaker.speakerFile();
                    LocalTtsEngine2 localTtsEngine2 = SpeakerHelper.ttsCache;
                    SpeakerEditFragment.saveFeature(fragment, speakerFile, SpeakerHelper.createChatFeature(String.valueOf(binding.etText.getText()), samples));
                    return Boolean.valueOf(pcmFile.delete());
                }
            } else {
                // The seed defaults to the current time, which is kept when etSeed text is blank
                // or non-numeric.
                long currentTimeMillis = System.currentTimeMillis();
                // For example, etSeed text "1234" seeds with 1234, so the same text always
                // reproduces the same embedding.
                if (binding.etSeed.getText() != null) {
                    try {
                        currentTimeMillis = Long.parseLong(String.valueOf(binding.etSeed.getText()));
                    } catch (NumberFormatException e) {
                        // Keep the time seed.
                    }
                }
                String speakerFile = speaker.speakerFile();
                LocalTtsEngine2 localTtsEngine22 = SpeakerHelper.ttsCache;
                SpeakerHelper.loadSpkFeatures();
                float[] stats = SpeakerHelper.spkFeatures;
                if (stats == null) {
                    throw new NullPointerException();
                }
                // The stats array holds two equal halves: scales first, offsets second. With 6
                // floats, length is 3 and embedding[0] is gaussian*stats[0]+stats[3].
                int length = stats.length / 2;
                float[] embedding = new float[length];
                Random random = SpeakerHelper.random;
                // Reseeding the shared Random here is what makes the noise sequence depend only on
                // the seed.
                random.setSeed(currentTimeMillis);
                int i = 0;
                // Seeded Gaussian noise scaled by the first half of the stats, offset by the second half
                while (i < length) {
                    embedding[i] = (((float) random.nextGaussian()) * stats[i]) + stats[i + length];
                    i++;
                }
                ConvertFeature feature = new ConvertFeature();
                // The saved shape is one-dimensional, with the embedding length as its only entry.
                feature.setShape(new long[]{length});
                feature.setSource(embedding);
                SpeakerEditFragment.saveFeature(fragment, speakerFile, feature);
                return result;
            }
        } else if (speaker.getType() == 2) {
            File file2 = (File) fileRef.a;
            if (file2 != null) {
                // Type 2 resamples to 22050 Hz before extraction.
                File pcmFile2 = SpeakerEditFragment.convertToPcm(fragment, file2, 22050);
                float[] samples2 = SpeakerEditFragment.readPcm(fragment, pcmFile2);
                String speakerFile2 = speaker.speakerFile();
                LocalTtsEngine2 localTtsEngine23 = SpeakerHelper.ttsCache;
                // The PyTorch module is loaded from the "ext.pt" asset only on first use and then
                // kept in SpeakerHelper.speakerModule for later calls.
                if (SpeakerHelper.speakerModule == null) {
                    SpeakerHelper.speakerModule = org.pytorch.Module.load(SpeakerHelper.extractAsset("ext.pt"));
                }
                org.pytorch.Module module = SpeakerHelper.speakerModule;
                if (module == null) {
                    throw new NullPointerException();
                }
                // The samples are wrapped as a one-dimensional tensor of size n and run through
                // the module once. The output's shape and flat float data are stored unchanged on
                // the next lines.
                Tensor tensor = module.forward(IValue.from(Tensor.fromBlob(samples2, new long[]{samples2.length}))).toTensor();
                ConvertFeature feature2 = new ConvertFeature();
                long[] shape = tensor.shape();
                feature2.setShape(shape);
                float[] dataAsFloatArray = tensor.getDataAsFloatArray();
                feature2.setSource(dataAsFloatArray);
                SpeakerEditFragment.saveFeature(fragment, speakerFile2, feature2);
                return Boolean.valueOf(pcmFile2.delete());
            }
        } else if (speaker.getType() != 0) {
            if (speaker.getType() == 11) {
                String encoderDir = TtsSupport.findSpeakerEncoderDir();
                File referenceFile = fragment.referenceFile;
                // The encoder directory is checked before the reference file, so a missing model
                // is reported even when a reference exists.
                if (encoderDir == null) {
                    ToastUtil.showToast(AppContextKt.getAppContext(),
                            "\u672a\u5b89\u88c5 Qwen3-TTS \u6a21\u578b\uff0c\u65e0\u6cd5\u7f16\u7801\u58f0\u7ebf");
                    result = Integer.valueOf(Log.w("VoiceEdit", "QWEN3 speaker: \u6ca1\u6709\u5df2\u4e0b\u8f7d\u7684 Qwen3-TTS \u6a21\u578b\u76ee\u5f55"));
                } else if (referenceFile == null) {
                    ToastUtil.showToast(AppContextKt.getAppContext(), fragment.w(R.string.no_speak));
                } else {
                    LocalTtsEngine2 localTtsEngine24 = SpeakerHelper.ttsCache;
                    // Type 11 encodes from the fragment's referenceFile together with the
                    // transcript text, not from the copied wav in fileRef.
                    Qwen3Speaker qwenSpeaker = SpeakerHelper.createQwen3Speaker(referenceFile, encoderDir, String.valueOf(binding.etText.getText()));
                    if (qwenSpeaker == null) {
                        ToastUtil.showToast(AppContextKt.getAppContext(),
                                "\u58f0\u7ebf\u7f16\u7801\u5931\u8d25\uff08\u53c2\u8003\u97f3\u9891\u8fc7\u77ed\u6216\u6a21\u578b\u4e0d\u5b8c\u6574\uff1f\uff09");
                    } else {
                        SpeakerEditFragment.saveFeature(fragment, speaker.speakerFile(), qwenSpeaker);
                        float[] embedding = qwenSpeaker.getEmbedding();
                        result = Integer.valueOf(Log.i("VoiceEdit",
                                "QWEN3 speaker: embedding=" + (embedding != null ? Integer.valueOf(embedding.length) : null) + " \u7ef4\uff08\u65e0 wav \u4f9d\u8d56\uff09"));
                    }
                }
            } else if (speaker.getType() == 4 || speaker.getType() == 10) {
                int tp = speaker.getType();
                String dir = TtsSupport.findTokenizerDir(tp);
                File refPcm = fragment.referenceFile;
                // Type 4 is labelled "2" and type 10 is labelled "3"; the label appears only in
                // the toast and log text.
                String ver = tp == 4 ? "2" : "3";
                if (dir == null) {
                    ToastUtil.showToast(AppContextKt.getAppContext(),
                            "\u672a\u5b89\u88c5 CosyVoice" + ver + " \u6a21\u578b\uff0c\u65e0\u6cd5\u5efa\u58f0\u7ebf");
                    result = Integer.valueOf(Log.w("VoiceEdit",
                            "COSY" + ver + " speaker: \u6ca1\u6709\u5df2\u4e0b\u8f7d\u7684\u6a21\u578b\u76ee\u5f55\uff08type=" + tp + "\uff09"));
                } else if (refPcm == null) {
                    ToastUtil.showToast(AppContextKt.getAppContext(), fragment.w(R.string.no_speak));
                } else {
                    LocalTtsEngine2 localTtsEngine25 = SpeakerHelper.ttsCache;
                    CosyVoiceSpeaker cosySpeaker = SpeakerHelper.createCosyVoiceSpeaker(dir, tp, refPcm, String.valueOf(binding.etText.getText()));
                    if (cosySpeaker == null) {
                        ToastUtil.showToast(AppContextKt.getAppContext(),
                                "\u58f0\u7ebf\u63d0\u53d6\u5931\u8d25\uff08\u68c0\u67e5\u53c2\u8003\u97f3\u9891 / \u8f6c\u5199\u6587\u672c / \u58f0\u97f3\u63d2\u4ef6\uff09");
                    } else {
                        SpeakerEditFragment.saveFeature(fragment, speaker.speakerFile(), cosySpeaker);
                        int length2 = cosySpeaker.getEmbedding().length;
                        int length3 = cosySpeaker.getSpeech().length;
                        long[] featShape = cosySpeaker.getFeatShape();
                        Long featFrames = null;
                        // The frame count is read only when the shape has at least two entries;
                        // for example, shape [1, 250, 80] logs 250, and a one-entry shape logs 0.
                        if (1 <= featShape.length - 1) {
                            featFrames = Long.valueOf(featShape[1]);
                        }
                        result = Integer.valueOf(Log.i("VoiceEdit",
                                "COSY" + ver + " speaker: embedding=" + length2 + " speech=" + length3 + " featFrames=" + (featFrames != null ? featFrames.longValue() : 0L) + " prompt=" + cosySpeaker.getPrompt().length));
                    }
                }
            } else {
                // This branch covers the remaining nonzero types. Version 5 is labelled "1.5" and
                // any other version "1.4", and the branch needs the copied wav in fileRef.
                FishModelInfo dirs = fishConfig;
                if (dirs != null) {
                    String ver = dirs.version == 5 ? "1.5" : "1.4";
                    File wav = (File) fileRef.a;
                    if (wav == null) {
                        ToastUtil.showToast(AppContextKt.getAppContext(), fragment.w(R.string.no_speak));
                    } else {
                        LocalTtsEngine2 localTtsEngine26 = SpeakerHelper.ttsCache;
                        int modelVersion = dirs.version;
                        File encoderFile = dirs.encoderFile;
                        File decoderFile = dirs.decoderFile;
                        String text = String.valueOf(binding.etText.getText());
                        FishFeature feature = SpeakerHelper.buildFishFeature(encoderFile, modelVersion, decoderFile, wav, text);
                        if (feature == null) {
                            ToastUtil.showToast(AppContextKt.getAppContext(),
                                    "\u58f0\u7ebf\u7f16\u7801\u5931\u8d25\uff08\u68c0\u67e5\u53c2\u8003\u97f3\u9891 / \u8f6c\u5199\u6587\u672c / \u58f0\u97f3\u7f16\u7801\u6a21\u578b\uff09");
                        } else {
                            SpeakerEditFragment.saveFeature(fragment, speaker.speakerFile(), feature);
                            result = Integer.valueOf(Log.i("VoiceEdit",
                                    "FISH" + ver + " speaker(type=" + speaker.getType() + "): " + feature.getSource().length + " \u4e2a token, shape=" + d7.o_2.r0(feature.getShape())));
                        }
                    }
                }
            }
            return result;
        } else {
            // Type 0 resamples the same file to both 16000 and 32000 Hz and passes both sample
            // arrays, with the text, to createGptSpeaker. Both temporary files are then deleted,
            // and the second delete's result is returned.
            File file4 = (File) fileRef.a;
            if (file4 != null) {
                File file16k = SpeakerEditFragment.convertToPcm(fragment, file4, 16000);
                File file32k = SpeakerEditFragment.convertToPcm(fragment, file4, 32000);
                float[] samples16k = SpeakerEditFragment.readPcm(fragment, file16k);
                float[] samples32k = SpeakerEditFragment.readPcm(fragment, file32k);
                String speakerFile3 = speaker.speakerFile();
                LocalTtsEngine2 localTtsEngine27 = SpeakerHelper.ttsCache;
                SpeakerEditFragment.saveFeature(fragment, speakerFile3, SpeakerHelper.createGptSpeaker(samples16k, samples32k, String.valueOf(binding.etText.getText())));
                file16k.delete();
                return Boolean.valueOf(file32k.delete());
            }
        }
        // Reached when types 0 or 2, or type 3 with the reference switch on, have no copied file
        // in fileRef; no feature is saved.
        return null;
    }
}
