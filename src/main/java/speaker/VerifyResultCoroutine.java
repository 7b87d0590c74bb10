/*
 * Finishes a dialog step that yields a speaker profile, judged only by whether a profile came
 * back. A non-null profile shows a success toast, dismisses the dialog and reloads the activity's
 * profile list. Null shows an error toast, re-enables the confirm button at full alpha and puts
 * the error string in the status view, leaving the dialog open.
 */
package speaker;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import android.widget.TextView;

import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.data.entities.SpeakerProfile;
import ltd.finelink.chat.ui.speaker.SpeakerManageActivity;

import app.support.ToastUtil;

public final class VerifyResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SpeakerProfile profile;
    public final SpeakerManageActivity activity;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final TextView btnConfirm;
    public final TextView tvStatus;

    public VerifyResultCoroutine(SpeakerProfile speakerProfile, SpeakerManageActivity speakerManageActivity, androidx.appcompat.app.AlertDialog dialog, TextView btnConfirm, TextView tvStatus, Continuation continuation) {
        super(2, continuation);
        this.profile = speakerProfile;
        this.activity = speakerManageActivity;
        this.dialog = dialog;
        this.btnConfirm = btnConfirm;
        this.tvStatus = tvStatus;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new VerifyResultCoroutine(this.profile, this.activity, this.dialog, this.btnConfirm, this.tvStatus, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VerifyResultCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SpeakerProfile speakerProfile = this.profile;
        SpeakerManageActivity speakerManageActivity = this.activity;
        // Only null is treated as failure; the profile's contents are not inspected.
        if (speakerProfile != null) {
            ToastUtil.show(speakerManageActivity, 2131886856);
            // The dialog is dismissed only on success; on failure it stays open with its confirm
            // button usable again.
            this.dialog.dismiss();
            int defaultIndex = SpeakerManageActivity.defaultIndex;
            speakerManageActivity.loadProfiles();
        } else {
            ToastUtil.show(speakerManageActivity, 2131886854);
            TextView textView = this.btnConfirm;
            // Re-enabling confirm lets the user try again from the same dialog, and the status
            // text repeats the toast's error string.
            textView.setEnabled(true);
            textView.setAlpha(1.0f);
            this.tvStatus.setText(speakerManageActivity.getString(2131886854));
        }
        return Unit.INSTANCE;
    }
}
