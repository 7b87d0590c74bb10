/*
 * Handles two kinds of taps on the voice info screen, chosen by classId. Mode 0 acts on the
 * selected speaker: for a speaker with a real path it asks to delete a downloaded copy or starts a
 * store action. Otherwise it opens the share detail page, or, for an unshared speaker, starts
 * VoiceLoginStep2 for a logged-in user or shows the login dialog. Any other mode plays the
 * speaker's reference audio through the activity's ExoPlayer.
 */
package app.voice.login;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import app.database.AppContainer;
import app.login.LoginDialog;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import app.runtime.AppRuntimeState;
import app.tts4.StoreActionLambda;
import app.util.AppUtils;
import app.utils.Alerts;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;

import java.io.File;

import ltd.finelink.chat.R;
import ltd.finelink.chat.data.entities.TTSSpeaker;
import ltd.finelink.chat.data.entities.UserInfo;
import ltd.finelink.chat.ui.browser.OfficialViewActivity;
import ltd.finelink.chat.ui.store.voice.VoiceInfoActivity;

public final class VoiceInfoClickListener implements View.OnClickListener {
    // 0: download/delete/share action, otherwise: play the reference audio
    public final int classId;
    public final VoiceInfoActivity activity;

    public VoiceInfoClickListener(VoiceInfoActivity voiceInfoActivity, int i) {
        this.classId = i;
        this.activity = voiceInfoActivity;
    }

    /**
     * Does nothing when no speaker is selected.
     */
    private void playReferenceAudio(View view) {
        int flag = VoiceInfoActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        TTSSpeaker value = (TTSSpeaker) this.activity.viewModel().selectedSpeaker.getValue();
        if (value != null) {
            File file = new File(value.getRefer());
            // When the file is absent nothing happens. Otherwise the player is stopped and cleared
            // before the new item is set, so an earlier clip does not keep playing.
            if (file.exists()) {
                ((ExoPlayer) this.activity.audioPlayer()).stop();
                ((ExoPlayer) this.activity.audioPlayer()).clearMediaItems();
                Uri fromFile = Uri.fromFile(file);
                // play is called before prepare, which only requests playback; the clip starts
                // once prepare has loaded the item.
                MediaItem fromUri = MediaItem.fromUri(fromFile);
                ((ExoPlayer) this.activity.audioPlayer()).setMediaItem(fromUri);
                ((ExoPlayer) this.activity.audioPlayer()).play();
                ((ExoPlayer) this.activity.audioPlayer()).prepare();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (this.classId) {
            case 0:
                int flag = VoiceInfoActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // currentSpeaker shows a toast and returns null when nothing is selected, ending
                // the tap here.
                TTSSpeaker currentSpeaker = VoiceInfoViewModel.currentSpeaker(this.activity.viewModel());
                if (currentSpeaker != null) {
                    // A path that is empty or exactly asset skips the download and delete actions
                    // and goes to the share branches.
                    if (!Intrinsics.areEqual(currentSpeaker.getPath(), "") && !Intrinsics.areEqual(currentSpeaker.getPath(), "asset")) {
                        if (currentSpeaker.getDownload()) {
                            // Deletion goes through a confirm alert whose OK button ends in the
                            // delete branch of VoiceInfoActionHandler.
                            Alerts.alert(this.activity, R.string.prompt, R.string.is_delete, new VoiceInfoActionHandler(this.activity, 1));
                        } else {
                            this.activity.runStoreAction(new StoreActionLambda(14, this.activity, currentSpeaker));
                        }
                    } else if (currentSpeaker.getShareId() > 0) {
                        Intent intent = new Intent(this.activity, OfficialViewActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK asks Android to start the page in a new task if
                        // needed.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("url", this.activity.getString(R.string.world_voice_detail, String.valueOf(currentSpeaker.getShareId())));
                        this.activity.startActivity(intent);
                    } else {
                        AppRuntimeState appRuntimeState = AppRuntimeState.instance;
                        // A user id above 0 counts as logged in; 0 or less shows the login dialog.
                        if (AppRuntimeState.getCurrentUserId() > 0) {
                            UserInfo userInfoById = AppContainer.getInstance().userInfoDao().getUserInfoById(AppRuntimeState.getCurrentUserId());
                            if (userInfoById != null) {
                                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new VoiceLoginStep2(this.activity, userInfoById, currentSpeaker, null));
                            }
                        } else {
                            AppUtils.showFragment(this.activity, new LoginDialog());
                        }
                    }
                }
                return;
            default:
                playReferenceAudio(view);
                return;
        }
    }
}
