package app.download;

import app.coroutines.BlockHolder;
import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import ui.binding.VoiceEditBinding2;

import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.tts3.FishModelInfo;

import java.util.ArrayList;

import app.support.ToastUtil;

import ltd.finelink.chat.R;
import ltd.finelink.chat.data.entities.TTSSpeaker;
import ltd.finelink.chat.lib.theme.view.ThemeEditText;
import ltd.finelink.chat.ui.widget.image.CoverImageView;
import ltd.finelink.chat.ui.widget.text.AccentTextView;

import app.context.AppContextKt;
import app.coroutine.AppUtils;
import app.ui.SpinnerOption;
import app.ui.BaseDialogFragment;
import app.coroutines.JobOwner;
import app.tts4.ImportTask;

/**
 * The two constructors differ only in argument order, and the order sets $r8$classId. (fragment,
 * binding) gives 1, the submit action. (binding, fragment) gives 0, which resets the cover from
 * the name and hides the delete icon.
 */
public final class TtsActionClickListener implements View.OnClickListener {
    public final VoiceEditBinding2 $this_run;
    public final int $r8$classId;
    public final SpeakerEditFragment this$0;

    public TtsActionClickListener(SpeakerEditFragment speakerEditFragment, VoiceEditBinding2 voiceEditBinding2) {
        this.$r8$classId = 1;
        this.this$0 = speakerEditFragment;
        this.$this_run = voiceEditBinding2;
    }

    public TtsActionClickListener(VoiceEditBinding2 voiceEditBinding2, SpeakerEditFragment speakerEditFragment) {
        this.$r8$classId = 0;
        this.$this_run = voiceEditBinding2;
        this.this$0 = speakerEditFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.$r8$classId;
        SpeakerEditFragment speakerEditFragment = this.this$0;
        VoiceEditBinding2 voiceEditBinding2 = this.$this_run;
        switch (i) {
            case 0:
                KProperty[] kPropertyArr = SpeakerEditFragment.$$delegatedProperties;
                Intrinsics.checkNotNullParameter(voiceEditBinding2, "$this_run");
                Intrinsics.checkNotNullParameter(speakerEditFragment, "this$0");
                CoverImageView coverImageView = voiceEditBinding2.ivCover;
                Intrinsics.checkNotNullExpressionValue(coverImageView, "ivCover");
                coverImageView.load(null, String.valueOf(voiceEditBinding2.etName.getText()), null);
                AppCompatImageView appCompatImageView = speakerEditFragment.getBinding2().ivMenuDelete;
                Intrinsics.checkNotNullExpressionValue(appCompatImageView, "ivMenuDelete");
                AppUtils.setViewVisible(appCompatImageView, false);
                return;
            default:
                KProperty[] kPropertyArr2 = SpeakerEditFragment.$$delegatedProperties;
                Intrinsics.checkNotNullParameter(speakerEditFragment, "this$0");
                Intrinsics.checkNotNullParameter(voiceEditBinding2, "$this_run");
                // A sample is required only while the WAV row is visible (0 is View.VISIBLE). In
                // seed mode a null outputFile passes.
                if (speakerEditFragment.outputFile == null && voiceEditBinding2.llTtsWav.getVisibility() == 0) {
                    String w = speakerEditFragment.w(R.string.convert_please_choose_your_voice);
                    Intrinsics.checkNotNullExpressionValue(w, "getString(...)");
                    ToastUtil.show(speakerEditFragment, w);
                    return;
                }
                // Exactly 10 seconds passes. Picking a longer sample only warns, but submitting it
                // is refused here.
                if (speakerEditFragment.resampler.getDurationInSec() > 10) {
                    ToastUtil.show(AppContextKt.getAppContext(), R.string.large_input_audio);
                    return;
                }
                ThemeEditText themeEditText = voiceEditBinding2.tvPrompt;
                Intrinsics.checkNotNullExpressionValue(themeEditText, "tvPrompt");
                int visibility = themeEditText.getVisibility();
                ArrayList arrayList = speakerEditFragment.speakers;
                // The prompt check applies only while the prompt field is visible. A missing or
                // rejected prompt is accepted only for the model whose id is 11. Any other model,
                // or a null option, shows the error.
                if (visibility == 0) {
                    Editable text = themeEditText.getText();
                    if (text == null || C8.p_2.c0(text)) {
                        SpinnerOption spinnerOption = (SpinnerOption) d7.s_2.u0(speakerEditFragment.getBinding2().spModel.getSelectedItemPosition(), arrayList);
                        if (spinnerOption == null || ((int) spinnerOption.id) != 11) {
                            String x = speakerEditFragment.x(R.string.error_input_empty, speakerEditFragment.w(R.string.prompt));
                            Intrinsics.checkNotNullExpressionValue(x, "getString(...)");
                            ToastUtil.show(speakerEditFragment, x);
                            return;
                        }
                    }
                }
                // Unlike the lookup above, get throws IndexOutOfBoundsException, so the spinner
                // position must be a valid index into speakers here.
                SpinnerOption spinnerOption2 = (SpinnerOption) arrayList.get(speakerEditFragment.getBinding2().spModel.getSelectedItemPosition());
                // The speaker id is the creation time in milliseconds. The model id is narrowed
                // from long to int.
                TTSSpeaker tTSSpeaker = new TTSSpeaker(System.currentTimeMillis(), String.valueOf(speakerEditFragment.getBinding2().etName.getText()), (int) spinnerOption2.id, speakerEditFragment.getBinding2().ivCover.getBitmapPath(), null, true, String.valueOf(speakerEditFragment.getBinding2().etDescription.getText()), 100, 0, 0, null, 0L, null, 0L, 16144, null);
                // cache is read with the same spinner position as speakers, so the two must stay
                // in step.
                FishModelInfo fishModelInfo = (FishModelInfo) speakerEditFragment.cache.get(speakerEditFragment.getBinding2().spModel.getSelectedItemPosition());
                // Hiding Cancel and OK while the task runs keeps the action from being started
                // again.
                TextView textView = voiceEditBinding2.tvCancel;
                Intrinsics.checkNotNullExpressionValue(textView, "tvCancel");
                AppUtils.setGone(textView);
                AccentTextView accentTextView = voiceEditBinding2.tvOk;
                Intrinsics.checkNotNullExpressionValue(accentTextView, "tvOk");
                AppUtils.setGone(accentTextView);
                voiceEditBinding2.loadingView.show();
                // The convert task and the finally step share this holder, so the finally step
                // sees whatever the convert task left in it.
                ObjectRef mutableRef = new ObjectRef();
                JobOwner jobOwner = BaseDialogFragment.execute(speakerEditFragment, new SpeakerConvertTask(speakerEditFragment, tTSSpeaker, voiceEditBinding2, mutableRef, fishModelInfo, null));
                // Import is registered as the success step. The finally step is attached
                // separately below.
                JobOwner.onSuccess(jobOwner, new ImportTask(speakerEditFragment, tTSSpeaker, null, 10));
                DiscardRecordingTask discardRecordingTask = new DiscardRecordingTask(voiceEditBinding2, mutableRef, null);
                jobOwner.finallyBlock = new BlockHolder(jobOwner, null, discardRecordingTask);
                return;
        }
    }
}
