package app.download;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatImageView;

import app.tts3.FishModelInfo;
import app.tts3.SpeakerHelper;
import app.tts3.LocalTtsEngine2;
import app.tts.TtsSupport;
import app.view.ViewUtils;
import app.database.AppContainer;
import app.ui.SpinnerOption;

import java.io.File;
import java.util.ArrayList;

import ltd.finelink.chat.data.entities.TTSSpeaker;
import ltd.finelink.chat.ui.widget.image.CoverImageView;

/**
 * Kind 0 fills the type spinner for the given speaker. Any other kind toggles the play and stop
 * icons from a Boolean.
 */
public final class SpeakerUiUpdater extends Lambda implements Function1 {
    public final int kind;
    public final SpeakerEditFragment fragment;

    public SpeakerUiUpdater(SpeakerEditFragment speakerEditFragment, int kind) {
        super(1);
        this.kind = kind;
        this.fragment = speakerEditFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                TTSSpeaker speaker = (TTSSpeaker) obj;
                ArrayList arrayList = fragment.speakers;
                // Option ids are the speaker type codes that SpeakerConvertTask branches on: 2, 3,
                // 11, 4, 10, the Fish typeId and 0.
                arrayList.add(new SpinnerOption(2L, "CLONE"));
                arrayList.add(new SpinnerOption(3L, "CHAT"));
                // The extra engines are offered only to a subscribed member, and each only when its
                // model files are found.
                if (fragment.getViewModel().subscribed) {
                    arrayList.add(new SpinnerOption(11L, "QWEN3TTS"));
                    LocalTtsEngine2 localTtsEngine22 = SpeakerHelper.ttsCache;
                    String findTokenizerDir = TtsSupport.findTokenizerDir(4);
                    if (findTokenizerDir != null && SpeakerHelper.findCosyVoiceModels(4, findTokenizerDir) != null) {
                        arrayList.add(new SpinnerOption(4L, "CosVoice2"));
                    }
                    String findTokenizerDir2 = TtsSupport.findTokenizerDir(10);
                    if (findTokenizerDir2 != null && SpeakerHelper.findCosyVoiceModels(10, findTokenizerDir2) != null) {
                        arrayList.add(new SpinnerOption(10L, "CosVoice3"));
                    }
                    // Version 5 is checked first, so FishSpeech1.5 appears before FishSpeech1.4.
                    int[] versions = {5, 1};
                    versionLoop:
                    for (int i = 0; i < 2; i++) {
                        int version = versions[i];
                        LocalTtsEngine2 localTtsEngine23 = SpeakerHelper.ttsCache;
                        FishModelInfo model = SpeakerHelper.findFishSpeechModel(version);
                        if (model != null) {
                            String str = version == 5 ? "FishSpeech1.5" : "FishSpeech1.4";
                            // Skip a label that is already in the list
                            for (Object item : arrayList) {
                                if (str.equals(((SpinnerOption) item).label)) {
                                    continue versionLoop;
                                }
                            }
                            arrayList.add(new SpinnerOption(model.ttsType, str));
                            // The cache key is the spinner position of the option just added. The
                            // lookup stays valid only while nothing is inserted ahead of it.
                            fragment.cache.put(arrayList.size() - 1, model);
                        }
                    }
                    LocalTtsEngine2 localTtsEngine24 = SpeakerHelper.ttsCache;
                    // GPT requires both a stored TTS row and a "gpt" directory under the base dir.
                    if (AppContainer.getInstance().getTtsDao().findSelected() != null && new File(SpeakerHelper.getBaseDir(), "gpt").exists()) {
                        arrayList.add(new SpinnerOption(0L, "GPT"));
                    }
                }
                ArrayAdapter adapter = new ArrayAdapter<>(fragment.requireContext(), android.R.layout.simple_spinner_item, arrayList);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                fragment.getBinding2().spType.setAdapter(adapter);
                fragment.getBinding2().spType.setOnItemSelectedListener(fragment);
                fragment.getBinding2().tvName.setText(speaker.getName());
                // Position 0 is CLONE only when fragment.speakers started out empty.
                fragment.getBinding2().spType.setSelection(0);
                CoverImageView coverImageView = fragment.getBinding2().ivCover;
                coverImageView.load(null, speaker.getName(), null);
                AppCompatImageView appCompatImageView = fragment.getBinding2().ivMenuDelete;
                ViewUtils.setViewVisible(appCompatImageView, false);
                return unit;
            default:
                Boolean playing = (Boolean) obj;
                KProperty[] kPropertyArr = SpeakerEditFragment.delegatedProperties;
                AppCompatImageView appCompatImageView2 = fragment.getBinding2().ivPlay;
                // The two icons always receive opposite flags, so only one of play and stop is
                // shown at a time.
                ViewUtils.setGoneOrVisible(appCompatImageView2, playing);
                AppCompatImageView appCompatImageView3 = fragment.getBinding2().ivStop;
                ViewUtils.setGoneOrVisible(appCompatImageView3, !playing);
                return unit;
        }
    }
}
