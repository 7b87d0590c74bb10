/*
 * One Lambda class serves several VoiceInfoActivity callbacks, chosen by classId: confirming
 * deletion of a downloaded speaker file, building the delete alert, reacting to speaker changes or
 * id events, handling progress reports, and showing or hiding the loading dialog. invoke
 * dispatches on classId and delegates the progress and speaker-change cases to onDownloadProgress
 * and onSpeakerChanged. The alert built by case 1 wires its OK button to a new handler with
 * classId 0.
 */
package app.voice.login;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;

import java.io.File;

import app.config.UploadInfo;

import app.data.dao.UserInfoDao;

import dialogs.AlertBuilder;
import dialogs.AlertDialogBuilder;

import app.database.AppContainer;

import app.runtime.AppRuntimeState;

import app.tokenizer.LogUtils;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import dialogs.LoadingDialog;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;

import ltd.finelink.chat.R;
import ltd.finelink.chat.data.entities.TTSSpeaker;
import ltd.finelink.chat.data.entities.UserInfo;
import ltd.finelink.chat.ui.store.voice.VoiceInfoActivity;

public final class VoiceInfoActionHandler extends Lambda implements Function1 {
    /**
     * 0 is the delete confirm, 1 the alert setup, 2 and 6 speaker changes, 3 an id event, 4 and 5
     * progress, and any other value the loading dialog.
     */
    public final int classId;
    public final VoiceInfoActivity this$0;

    public VoiceInfoActionHandler(VoiceInfoActivity voiceInfoActivity, int i) {
        super(1);
        this.classId = i;
        this.this$0 = voiceInfoActivity;
    }

    /**
     * Both branches act only on reports of type 0; other types return at once.
     */
    public final void onDownloadProgress(UploadInfo uploadInfo) {
        int i = this.classId;
        VoiceInfoActivity voiceInfoActivity = this.this$0;
        switch (i) {
            case 4:
                Intrinsics.checkNotNullParameter(uploadInfo, "it");
                if (uploadInfo.type == 0) {
                    TTSSpeaker currentSpeaker = (TTSSpeaker) voiceInfoActivity.viewModel().selectedSpeaker.getValue();
                    // percent is a fraction: for example, 0.37 becomes progress 37, and 1.0
                    // becomes 100.
                    voiceInfoActivity.binding().progressBar.setProgress((int) (uploadInfo.percent * 100));
                    // While percent is under 1.0, the label is set and the current speaker, if
                    // any, is marked status 1 in memory only. At 1.0 nothing more happens here.
                    if (uploadInfo.percent < 1.0) {
                        voiceInfoActivity.binding().tvDownload.setText(voiceInfoActivity.getString(2131887005));
                        if (currentSpeaker != null) {
                            currentSpeaker.setStatus(1);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                // Reached from invoke for classId 5.
                Intrinsics.checkNotNullParameter(uploadInfo, "it");
                if (uploadInfo.type == 0) {
                    // The report's taskId is used as the speaker id.
                    TTSSpeaker speakerById = AppContainer.getInstance().ttsSpeakerDao().getSpeakerById(uploadInfo.taskId);
                    if (speakerById != null) {
                        int i2 = VoiceInfoActivity.DEFAULT_FLAG;
                        UserInfoDao userInfoDao = AppContainer.getInstance().userInfoDao();
                        AppRuntimeState appRuntimeState = AppRuntimeState.instance;
                        UserInfo userInfoById = userInfoDao.getUserInfoById(AppRuntimeState.getCurrentUserId());
                        if (userInfoById != null) {
                            // Once both the speaker and the current user are found,
                            // VoiceLoginStep1 is launched on the IO dispatcher in the activity's
                            // lifecycle scope, so it is cancelled when that lifecycle is
                            // destroyed.
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(voiceInfoActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new VoiceLoginStep1(voiceInfoActivity, userInfoById, speakerById, null));
                        }
                    }
                    // The shared label is set whether or not the speaker and user lookups
                    // succeeded.
                    voiceInfoActivity.binding().tvDownload.setText(voiceInfoActivity.getString(R.string.shared));
                    return;
                }
                return;
        }
    }

    /**
     * Case 2 updates the screen only for the speaker already selected. Any other classId rebinds
     * whatever speaker it is given.
     */
    public final void onSpeakerChanged(TTSSpeaker tTSSpeaker) {
        int i = this.classId;
        VoiceInfoActivity voiceInfoActivity = this.this$0;
        switch (i) {
            case 2:
                Intrinsics.checkNotNullParameter(tTSSpeaker, "it");
                TTSSpeaker currentSpeaker = (TTSSpeaker) voiceInfoActivity.viewModel().selectedSpeaker.getValue();
                // Ids are compared rather than objects, so an updated copy of the selected speaker
                // still matches.
                if (currentSpeaker != null && tTSSpeaker.getId() == currentSpeaker.getId()) {
                    // Status 1 shows the stored progress and a fixed label. Any other status
                    // rebinds the full speaker view.
                    if (tTSSpeaker.getStatus() == 1) {
                        voiceInfoActivity.binding().progressBar.setProgress(tTSSpeaker.getProgress());
                        voiceInfoActivity.binding().tvDownload.setText(voiceInfoActivity.getString(2131886913));
                        return;
                    } else {
                        VoiceInfoActivity.bindSpeaker(voiceInfoActivity, tTSSpeaker);
                        return;
                    }
                }
                return;
            default:
                // A null speaker throws here rather than inside bindSpeaker.
                Intrinsics.checkNotNull(tTSSpeaker);
                VoiceInfoActivity.bindSpeaker(voiceInfoActivity, tTSSpeaker);
                return;
        }
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.classId;
        VoiceInfoActivity voiceInfoActivity = this.this$0;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter((DialogInterface) obj, "it");
                int i2 = VoiceInfoActivity.DEFAULT_FLAG;
                // currentSpeaker also shows a toast when nothing is selected, and this branch then
                // does nothing.
                TTSSpeaker currentSpeaker = VoiceInfoViewModel.currentSpeaker(voiceInfoActivity.viewModel());
                if (currentSpeaker != null) {
                    String speakerFile = currentSpeaker.speakerFile();
                    // The file sits in the folder given by speaker$delegate and is named by
                    // speakerFile.
                    File file = new File(((File) voiceInfoActivity.speaker$delegate.getValue()) + "/" + speakerFile);
                    if (file.exists()) {
                        file.delete();
                    }
                    // The download flag, progress and status are reset to false and 0, then
                    // written to the DAO before the screen refreshes, so the stored row matches
                    // the deleted file.
                    currentSpeaker.setDownload(false);
                    currentSpeaker.setProgress(0);
                    currentSpeaker.setStatus(0);
                    AppContainer.getInstance().ttsSpeakerDao().update(currentSpeaker);
                    voiceInfoActivity.refreshSpeaker();
                }
                return unit;
            case 1:
                AlertBuilder alertBuilder = (AlertBuilder) obj;
                // The OK button gets a new handler with classId 0, so confirming runs the delete
                // branch above.
                Intrinsics.checkNotNullParameter(alertBuilder, "$this$alert");
                ((AlertDialogBuilder) alertBuilder).okButton(new VoiceInfoActionHandler(voiceInfoActivity, 0));
                LogUtils.showErrorMessage(alertBuilder);
                return unit;
            case 2:
                onSpeakerChanged((TTSSpeaker) obj);
                return unit;
            case 3:
                // Refreshes only when the id matches the selected speaker; an empty selection
                // ignores the event.
                long longValue = ((Number) obj).longValue();
                TTSSpeaker value = (TTSSpeaker) voiceInfoActivity.viewModel().selectedSpeaker.getValue();
                if (value != null && longValue == value.getId()) {
                    voiceInfoActivity.refreshSpeaker();
                }
                return unit;
            case 4:
            case 5:
                onDownloadProgress((UploadInfo) obj);
                return unit;
            case 6:
                onSpeakerChanged((TTSSpeaker) obj);
                return unit;
            default:
                // A null value throws. true shows the loading dialog with a fixed message, and
                // false dismisses it.
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNull(bool);
                boolean booleanValue = bool.booleanValue();
                int i4 = VoiceInfoActivity.DEFAULT_FLAG;
                if (booleanValue) {
                    LoadingDialog loadingDialog = (LoadingDialog) voiceInfoActivity.loadingDialog$delegate.getValue();
                    loadingDialog.setMessage("Loading.....");
                    loadingDialog.show();
                } else {
                    ((LoadingDialog) voiceInfoActivity.loadingDialog$delegate.getValue()).dismiss();
                }
                return unit;
        }
    }
}
