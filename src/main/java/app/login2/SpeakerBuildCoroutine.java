/*
 * Runs the heavy part of saving a speaker as a coroutine body. It makes fresh local copies of the
 * picked audio, derives a voice feature object from audio and prompt text, and writes it as JSON
 * to speaker.speakerFile(). The raw copy is left in the shared wavFile holder so UiResetCoroutine
 * can delete it when the job ends. A second copy named after the speaker id is kept as the
 * speaker's reference. invokeSuspend never suspends, and its return value differs by branch: a
 * Boolean, Integer, Long, Unit or null.
 */
package app.login2;

import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import android.net.Uri;
import android.util.Log;

import app.context.AppContextKt;
import app.support.ToastUtil;
import app.tts.TtsSupport;
import app.tts3.FishModelInfo;
import app.tts3.SpeakerHelper;
import app.uri.UriCopyAction;
import app.util.AppUtils;

import java.io.File;

import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.data.entities.TTSSpeaker;
import ltd.finelink.chat.help.tts.CosyVoiceSpeaker;
import ltd.finelink.chat.help.tts.FishFeature;
import ltd.finelink.chat.help.tts.Qwen3Speaker;

import ui.binding.VoiceEditBinding;

/**
 * Builds the speaker's feature file from the reference audio, chosen by speaker type. Type 0 uses
 * 16 and 32 kHz PCM, and type 3 (ChatTTS) uses 24 kHz PCM; both read the copied wav. Type 11 and types 4 and
 * 10 read pickedFile. Every other type goes the Fish way using speakerSettings.
 */
public final class SpeakerBuildCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Dialog whose pickedUri, pickedFile and speakerSettings are read here, and whose static
     * helpers do the PCM conversion and the JSON writing.
     */
    public final SpeakerAddDialog this$0;
    public final TTSSpeaker $speaker;
    /**
     * Shared with UiResetCoroutine: filled here with the raw audio copy, and deleted there after
     * the job finishes.
     */
    public final ObjectRef $wavFile;
    /**
     * Supplies the prompt text that every feature builder below receives.
     */
    public final VoiceEditBinding $this_run;

    public SpeakerBuildCoroutine(SpeakerAddDialog speakerAddDialog, TTSSpeaker tTSSpeaker, ObjectRef mutableRef, VoiceEditBinding voiceEditBinding, Continuation continuation) {
        // Arity 2 matches the (scope, continuation) shape that invoke receives.
        super(2, continuation);
        this.this$0 = speakerAddDialog;
        this.$speaker = tTSSpeaker;
        this.$wavFile = mutableRef;
        this.$this_run = voiceEditBinding;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // Each launch gets a fresh instance carrying the same four captured values.
        return new SpeakerBuildCoroutine(this.this$0, this.$speaker, this.$wavFile, this.$this_run, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SpeakerBuildCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in at start is rethrown before any work is done.
        ResultKt.throwOnFailure(result);
        SpeakerAddDialog speakerAddDialog = this.this$0;
        // pickedUri is set by the audio pick callback only after a successful conversion. When it
        // is null, no copies are made and wavFile stays empty.
        Uri uri = speakerAddDialog.pickedUri;
        ObjectRef wavFile = this.$wavFile;
        TTSSpeaker speaker = this.$speaker;
        // Copy the picked audio and keep a copy named after the speaker as its reference
        if (uri != null) {
            ObjectRef mutableRef = new ObjectRef();
            // Mode 3 of the copy action yields a throwaway File copy, which UiResetCoroutine later
            // removes.
            AppUtils.readUriStreamInFragment(speakerAddDialog, uri, new UriCopyAction(uri, mutableRef, speakerAddDialog, 3));
            wavFile.element = (File) mutableRef.element;
            // For a speaker id of 123456789 the kept reference copy is named 123456789.wav.
            String sb2 = speaker.getId() + ".wav";
            ObjectRef mutableRef2 = new ObjectRef();
            mutableRef2.element = "";
            // Mode 4 writes the second copy under that name and yields its path as a String, which
            // is stored as the speaker's refer.
            AppUtils.readUriStreamInFragment(speakerAddDialog, uri, new UriCopyAction(speakerAddDialog, sb2, mutableRef2, 4));
            speaker.setRefer((String) mutableRef2.element);
        }
        int type = speaker.getType();
        Long featFrames = null;
        Object returnValue = null;
        VoiceEditBinding binding = this.$this_run;
        // Types 0 and 3 feed the raw copy through convertToPcm. Types 11, 4 and 10 instead read
        // pickedFile, the 16 kHz mono wav made at pick time.
        if (type == 0) {
            File file = (File) wavFile.element;
            if (file != null) {
                // Two separate PCM renderings of the same clip, at 16000 and 32000 Hz, are both
                // passed to createGptSpeaker.
                File access$convertToPcm = SpeakerAddDialog.convertToPcm(speakerAddDialog, file, 16000);
                File access$convertToPcm2 = SpeakerAddDialog.convertToPcm(speakerAddDialog, file, 32000);
                float[] access$readPcmFloats = SpeakerAddDialog.readPcmFloats(speakerAddDialog, access$convertToPcm);
                float[] access$readPcmFloats2 = SpeakerAddDialog.readPcmFloats(speakerAddDialog, access$convertToPcm2);
                String speakerFile = speaker.speakerFile();
                SpeakerAddDialog.writeJsonFile(speakerAddDialog, speakerFile, SpeakerHelper.createGptSpeaker(access$readPcmFloats, access$readPcmFloats2, String.valueOf(binding.prompt.getText())));
                // Both intermediate PCM files are deleted after the JSON is written, and the
                // result of the second delete becomes the return value.
                access$convertToPcm.delete();
                returnValue = access$convertToPcm2.delete();
            }
        } else if (speaker.getType() == 3) {
            File file2 = (File) wavFile.element;
            // A null copy, which happens when no URI was picked, skips this branch with no toast
            // and no file written.
            if (file2 != null) {
                File access$convertToPcm3 = SpeakerAddDialog.convertToPcm(speakerAddDialog, file2, 24000);
                float[] access$readPcmFloats3 = SpeakerAddDialog.readPcmFloats(speakerAddDialog, access$convertToPcm3);
                String speakerFile2 = speaker.speakerFile();
                // extractChatFeature takes the prompt first and the samples second, the reverse of
                // createGptSpeaker's argument order.
                SpeakerAddDialog.writeJsonFile(speakerAddDialog, speakerFile2, SpeakerHelper.extractChatFeature(String.valueOf(binding.prompt.getText()), access$readPcmFloats3));
                returnValue = access$convertToPcm3.delete();
            }
        } else {
            int type1 = speaker.getType();
            Unit unit = Unit.INSTANCE;
            if (type1 == 11) {
                String findSpeakerEncoderDir = TtsSupport.findSpeakerEncoderDir();
                File file3 = speakerAddDialog.pickedFile;
                // A missing encoder directory ends the coroutine at once with a warning. It
                // returns the log call's result instead of Unit.
                if (findSpeakerEncoderDir == null) {
                    ToastUtil.show(AppContextKt.getAppContext(),
                            "\u672a\u5b89\u88c5 Qwen3-TTS \u6a21\u578b\uff0c\u65e0\u6cd5\u7f16\u7801\u58f0\u7ebf");
                    int w = Log.w("VoiceEdit",
                            "QWEN3 speaker: \u6ca1\u6709\u5df2\u4e0b\u8f7d\u7684 Qwen3-TTS \u6a21\u578b\u76ee\u5f55");
                    return new Integer(w);
                }
                // Without a converted clip the user gets a toast and nothing is written.
                if (file3 == null) {
                    ToastUtil.show(AppContextKt.getAppContext(), speakerAddDialog.getString(2131887028));
                } else {
                    Qwen3Speaker createQwen3Speaker = SpeakerHelper.createQwen3Speaker(file3, findSpeakerEncoderDir, String.valueOf(binding.prompt.getText()));
                    if (createQwen3Speaker != null) {
                        SpeakerAddDialog.writeJsonFile(speakerAddDialog, speaker.speakerFile(), createQwen3Speaker);
                        float[] embedding = createQwen3Speaker.getEmbedding();
                        // A null embedding leaves returnValue null, so the log line prints null
                        // for the dimension.
                        if (embedding != null) {
                            int length = embedding.length;
                            returnValue = new Integer(length);
                        }
                        int i = Log.i("VoiceEdit",
                                "QWEN3 speaker: embedding=" + returnValue + " \u7ef4\uff08\u65e0 wav \u4f9d\u8d56\uff09");
                        return new Integer(i);
                    }
                    // A null result from the helper means nothing was written, and the coroutine
                    // then falls through to return Unit.
                    ToastUtil.show(AppContextKt.getAppContext(),
                            "\u58f0\u7ebf\u7f16\u7801\u5931\u8d25\uff08\u53c2\u8003\u97f3\u9891\u8fc7\u77ed\u6216\u6a21\u578b\u4e0d\u5b8c\u6574\uff1f\uff09");
                }
            } else if (speaker.getType() != 4 && speaker.getType() != 10) {
                FishModelInfo fishModelInfo = speakerAddDialog.speakerSettings;
                // Null speakerSettings skips the whole branch without any message.
                if (fishModelInfo != null) {
                    // The version label only feeds the log line: version 5 prints 1.5, and any
                    // other value prints 1.4.
                    String str2 = fishModelInfo.version == 5 ? "1.5" : "1.4";
                    File file5 = (File) wavFile.element;
                    if (file5 == null) {
                        ToastUtil.show(AppContextKt.getAppContext(), speakerAddDialog.getString(2131887028));
                    } else {
                        Intrinsics.checkNotNull(fishModelInfo);
                        FishModelInfo fishModelInfo2 = speakerAddDialog.speakerSettings;
                        Intrinsics.checkNotNull(fishModelInfo2);
                        FishModelInfo fishModelInfo3 = speakerAddDialog.speakerSettings;
                        Intrinsics.checkNotNull(fishModelInfo3);
                        String prompt = String.valueOf(binding.prompt.getText());
                        int version = fishModelInfo2.version;
                        String tokenizerName = fishModelInfo3.tokenizerName;
                        // Model name, version and tokenizer name all come from speakerSettings,
                        // which is read again for each field.
                        FishFeature buildFishFeature = SpeakerHelper.buildFishFeature(fishModelInfo.modelName, version, tokenizerName, file5, prompt);
                        if (buildFishFeature != null) {
                            SpeakerAddDialog.writeJsonFile(speakerAddDialog, speaker.speakerFile(), buildFishFeature);
                            int i = Log.i("VoiceEdit",
                                    "FISH" + str2 + " speaker(type=" + speaker.getType() + "): " + buildFishFeature.getSource().length
                                    + " \u4e2a token, shape=" + java.util.Arrays.toString(buildFishFeature.getShape()));
                            return new Integer(i);
                        }
                        ToastUtil.show(AppContextKt.getAppContext(),
                                "\u58f0\u7ebf\u7f16\u7801\u5931\u8d25\uff08\u68c0\u67e5\u53c2\u8003\u97f3\u9891 / \u8f6c\u5199\u6587\u672c / \u58f0\u97f3\u7f16\u7801\u6a21\u578b\uff09");
                    }
                }
            } else {
                int type2 = speaker.getType();
                // The tokenizer directory is looked up per type, and the same type is passed on to
                // createCosyVoiceSpeaker.
                String findTokenizerDir = TtsSupport.findTokenizerDir(type2);
                File file4 = speakerAddDialog.pickedFile;
                String str;
                // This label is used only in messages: type 4 prints 2 and type 10 prints 3.
                if (type2 == 4) {
                    str = "2";
                } else {
                    str = "3";
                }
                if (findTokenizerDir == null) {
                    ToastUtil.show(AppContextKt.getAppContext(),
                            "\u672a\u5b89\u88c5 CosyVoice" + str + " \u6a21\u578b\uff0c\u65e0\u6cd5\u5efa\u58f0\u7ebf");
                    int w = Log.w("VoiceEdit",
                            "COSY" + str
                            + " speaker: \u6ca1\u6709\u5df2\u4e0b\u8f7d\u7684\u6a21\u578b\u76ee\u5f55\uff08type="
                            + type2 + "\uff09");
                    return new Integer(w);
                }
                if (file4 == null) {
                    ToastUtil.show(AppContextKt.getAppContext(), speakerAddDialog.getString(2131887028));
                } else {
                    CosyVoiceSpeaker createCosyVoiceSpeaker = SpeakerHelper.createCosyVoiceSpeaker(findTokenizerDir, type2, file4, String.valueOf(binding.prompt.getText()));
                    if (createCosyVoiceSpeaker != null) {
                        SpeakerAddDialog.writeJsonFile(speakerAddDialog, speaker.speakerFile(), createCosyVoiceSpeaker);
                        int length = createCosyVoiceSpeaker.getEmbedding().length;
                        int length2 = createCosyVoiceSpeaker.getSpeech().length;
                        long[] featShape = createCosyVoiceSpeaker.getFeatShape();
                        Intrinsics.checkNotNullParameter(featShape, "<this>");
                        // The frame count is the second dimension of featShape when it exists. For
                        // a shape {1, 250, 80} it is 250; for a one-element shape returnValue
                        // stays null and the log prints 0.
                        if (1 <= featShape.length - 1) {
                            featFrames = featShape[1];
                            returnValue = featFrames;
                        }
                        int i = Log.i("VoiceEdit",
                                "COSY" + str + " speaker: embedding=" + length + " speech=" + length2 + " featFrames="
                                + (returnValue != null ? featFrames.longValue() : 0L) + " prompt=" + createCosyVoiceSpeaker.getPrompt().length);
                        return new Integer(i);
                    }
                    ToastUtil.show(AppContextKt.getAppContext(),
                            "\u58f0\u7ebf\u63d0\u53d6\u5931\u8d25\uff08\u68c0\u67e5\u53c2\u8003\u97f3\u9891 / \u8f6c\u5199\u6587\u672c / \u58f0\u97f3\u63d2\u4ef6\uff09");
                }
            }
            // In the branches other than types 0 and 3, this line is reached only when no return
            // happened above: a missing file, a null helper result or null speakerSettings.
            returnValue = unit;
        }
        return returnValue;
    }
}
