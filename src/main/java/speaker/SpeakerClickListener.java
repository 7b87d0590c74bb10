/*
 * Dispatches clicks on the speaker management screen by a which code given at construction. 0
 * closes the activity, 1 opens the enrollment dialog, 2 switches the language, and any other value
 * opens the speaker test screen. The enrollment dialog wires its cancel, file, action and record
 * controls to the activity and to DialogClickListener and RecordTouchListener instances.
 */
package speaker;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.support.ToastUtil;
import kotlin.text.StringsKt;
import app.speaker2.SpeakerManager;

import ltd.finelink.chat.R;
import ltd.finelink.chat.ui.speaker.SpeakerManageActivity;
import ltd.finelink.chat.ui.speaker.SpeakerTestActivity;

public final class SpeakerClickListener implements View.OnClickListener {
    public final int which;
    public final SpeakerManageActivity activity;

    public SpeakerClickListener(SpeakerManageActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int which = this.which;
        SpeakerManageActivity activity = this.activity;
        switch (which) {
            case 0: {
                int defaultIndex = SpeakerManageActivity.defaultIndex;
                activity.finish();
                return;
            }
            case 1: {
                int defaultIndex = SpeakerManageActivity.defaultIndex;
                // Enrollment needs the model for the current language; without it only a toast is
                // shown and no dialog is built.
                if (!SpeakerManager.isModelAvailable(activity.languageCode)) {
                    ToastUtil.show(activity, R.string.speaker_model_not_downloaded);
                    return;
                }
                View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_enroll, null);
                TextView statusView = (TextView) dialogView.findViewById(R.id.tv_status);
                TextView recordButton = (TextView) dialogView.findViewById(R.id.btn_record);
                View recordingLayout = dialogView.findViewById(R.id.layout_recording);
                TextView countdownView = (TextView) dialogView.findViewById(R.id.tv_countdown);
                TextView verifyResultView = (TextView) dialogView.findViewById(R.id.tv_verify_result);
                ProgressBar progressBar = (ProgressBar) dialogView.findViewById(R.id.progress_recording);
                TextView detailView = (TextView) dialogView.findViewById(R.id.tv_detail);
                TextView actionButton = (TextView) dialogView.findViewById(R.id.btn_action);
                TextView cancelButton = (TextView) dialogView.findViewById(R.id.btn_cancel);
                TextView fileButton = (TextView) dialogView.findViewById(R.id.btn_file);
                TextView nameView = (TextView) dialogView.findViewById(R.id.tv_name);
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                builder.setView(dialogView);
                // Not cancelable, so back presses and outside touches do not close it; the cancel
                // button is the way out this method sets up.
                builder.setCancelable(false);
                androidx.appcompat.app.AlertDialog create = builder.create();
                Window window = create.getWindow();
                if (window != null) {
                    // A transparent window background lets the inflated layout's own background
                    // and shape show.
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                }
                create.show();
                // Cancel first notifies the activity, then dismisses the dialog.
                cancelButton.setOnClickListener(v -> { activity.onDialogConfirm(); create.dismiss(); });
                // The file button gets mode 0 with detailView as primary and actionButton as
                // secondary. The action button gets mode 1 with actionButton as primary and
                // detailView as secondary. Both treat statusView as the input view.
                fileButton.setOnClickListener(new DialogClickListener(activity, create, statusView, detailView, actionButton));
                actionButton.setOnClickListener(new DialogClickListener(statusView, activity, actionButton, detailView, create));
                // Touches on the record button go to RecordTouchListener, which gets the recording
                // layout, progress bar, countdown and result views along with the action and
                // detail views.
                recordButton.setOnTouchListener(new RecordTouchListener(recordingLayout, progressBar, actionButton, detailView, recordButton, countdownView, verifyResultView, activity));
                return;
            }
            case 2: {
                int defaultIndex = SpeakerManageActivity.defaultIndex;
                // Toggle: any code starting with en becomes zh, and every other code, including
                // zh, becomes en. The UI and profile list are then reloaded for the new code.
                activity.languageCode = StringsKt.startsWith(activity.languageCode, "en", false) ? "zh" : "en";
                activity.refreshLanguageUi();
                activity.loadProfiles();
                return;
            }
            default: {
                int defaultIndex = SpeakerManageActivity.defaultIndex;
                Intent intent = new Intent(activity, SpeakerTestActivity.class);
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(268435456);
                activity.startActivity(intent);
                return;
            }
        }
    }
}
