/*
 * Click handler shared by two buttons of the speaker dialog, with the constructor's argument order
 * choosing the action. One reloads the cover with no image source and the title text, then hides
 * the delete icon. The other validates the form, builds a new TTSSpeaker and switches the buttons
 * to a loading state. It then launches SpeakerBuildCoroutine and attaches UiResetCoroutine to
 * restore the UI and delete the raw audio copy when that job ends.
 */
package app.login2;

import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.context.AppContextKt;
import app.coroutines.JobOwner;
import app.support.ToastUtil;
import app.ui.BaseDialogFragment;
import app.view.ViewUtils;

import ltd.finelink.chat.data.entities.TTSSpeaker;
import ltd.finelink.chat.lib.theme.view.ThemeEditText;
import ltd.finelink.chat.ui.widget.image.CoverImageView;
import ltd.finelink.chat.ui.widget.text.AccentTextView;

import ui.binding.VoiceEditBinding;

public final class VoiceClickListener implements View.OnClickListener {
    public final int $id;
    public final VoiceEditBinding f$0;
    public final SpeakerAddDialog f$1;

    /**
     * Binding-first argument order gives $id 0, the cover reset.
     */
    public VoiceClickListener(VoiceEditBinding voiceEditBinding, SpeakerAddDialog speakerAddDialog) {
        this.$id = 0;
        this.f$0 = voiceEditBinding;
        this.f$1 = speakerAddDialog;
    }

    /**
     * Dialog-first argument order gives $id 1, the save action.
     */
    public VoiceClickListener(SpeakerAddDialog speakerAddDialog, VoiceEditBinding voiceEditBinding) {
        this.$id = 1;
        this.f$1 = speakerAddDialog;
        this.f$0 = voiceEditBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.$id) {
            case 0: {
                VoiceEditBinding this_run = this.f$0;
                SpeakerAddDialog this$0 = this.f$1;
                Intrinsics.checkNotNullParameter(this_run, "$this_run");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                CoverImageView ivCover = this_run.ivCover;
                Intrinsics.checkNotNullExpressionValue(ivCover, "ivCover");
                ivCover.load(null, String.valueOf(this_run.title.getText()), null);
                // The delete icon is taken from the dialog's own binding, not the captured one.
                AppCompatImageView ivMenuDelete = this$0.getBinding().ivMenuDelete;
                Intrinsics.checkNotNullExpressionValue(ivMenuDelete, "ivMenuDelete");
                ViewUtils.setViewVisible(ivMenuDelete, false);
                return;
            }
            default: {
                SpeakerAddDialog this$02 = this.f$1;
                VoiceEditBinding this_run2 = this.f$0;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter(this_run2, "$this_run");
                // A reference audio is required while the audio block is shown
                if (this$02.pickedFile == null) {
                    View llTtsWav = this_run2.ttsWav;
                    Intrinsics.checkNotNullExpressionValue(llTtsWav, "llTtsWav");
                    // Visibility 0 is View.VISIBLE, so a missing clip is allowed when the audio
                    // block is hidden.
                    if (llTtsWav.getVisibility() == 0) {
                        String w = this$02.getString(2131887028);
                        Intrinsics.checkNotNullExpressionValue(w, "getString(...)");
                        ToastUtil.show(this$02, w);
                        return;
                    }
                }
                // The duration comes from the last clip loaded at pick time. Over 10 seconds the
                // handler only shows a toast and nothing is saved, while exactly 10 passes.
                if (this$02.resampler.getDurationInSec() > 10) {
                    ToastUtil.show(AppContextKt.getAppContext(), 2131886147);
                } else {
                    ThemeEditText tvPrompt = this_run2.prompt;
                    Intrinsics.checkNotNullExpressionValue(tvPrompt, "tvPrompt");
                    // The prompt is required only while its field is visible, and null or
                    // whitespace-only text is refused.
                    if (tvPrompt.getVisibility() == 0) {
                        Editable text = tvPrompt.getText();
                        if (text == null || StringsKt.isBlank(text)) {
                            String x = this$02.getString(2131886390, this$02.getString(2131886732));
                            Intrinsics.checkNotNullExpressionValue(x, "getString(...)");
                            ToastUtil.show(this$02, x);
                            return;
                        }
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    String obj = String.valueOf(this$02.getBinding().title.getText());
                    int i = this$02.getViewModel().speakerType;
                    String obj2 = String.valueOf(this$02.getBinding().description.getText());
                    String bitmapPath = this$02.getBinding().ivCover.getBitmapPath();
                    // The speaker's id is the current time in milliseconds, which also names its
                    // reference copy; for example, an id of 123456789 gives 123456789.wav.
                    TTSSpeaker tTSSpeaker = new TTSSpeaker(currentTimeMillis, obj, i, bitmapPath, null, true, obj2, 0, 0,
                            0, null, 0L, null, 0L);
                    // Hiding cancel and ok keeps a second save from starting while the build runs,
                    // and UiResetCoroutine brings them back.
                    TextView tvCancel = this_run2.cancel;
                    Intrinsics.checkNotNullExpressionValue(tvCancel, "tvCancel");
                    ViewUtils.makeGone(tvCancel);
                    AccentTextView tvOk = this_run2.ok;
                    Intrinsics.checkNotNullExpressionValue(tvOk, "tvOk");
                    ViewUtils.makeGone(tvOk);
                    this_run2.loading.show();
                    // This holder is the only link between the build and reset coroutines: the
                    // first puts the raw copy in and the second deletes it.
                    ObjectRef mutableRef = new ObjectRef();
                    JobOwner launchCoroutine = BaseDialogFragment.launchInLifecycle(this$02, new SpeakerBuildCoroutine(this$02, tTSSpeaker, mutableRef, this_run2, null));
                    // onSpeakerBuilt receives the job before the reset step is attached.
                    this$02.onSpeakerBuilt(launchCoroutine, tTSSpeaker);
                    UiResetCoroutine uiResetCoroutine = new UiResetCoroutine(this_run2, mutableRef, null);
                    // onFinally makes the reset run when the job ends, whether the build returned
                    // early or fell through.
                    launchCoroutine.onFinally(null, uiResetCoroutine);
                }
                return;
            }
        }
    }
}
