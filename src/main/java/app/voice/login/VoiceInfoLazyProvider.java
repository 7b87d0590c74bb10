/*
 * Creates, on each invocation, either an ExoPlayer (classId 0) or a LoadingDialog (any other
 * classId) bound to the activity, as a no-argument function.
 */
package app.voice.login;

import androidx.media3.exoplayer.ExoPlayer;

import dialogs.LoadingDialog;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import ltd.finelink.chat.ui.store.voice.VoiceInfoActivity;

public final class VoiceInfoLazyProvider extends Lambda implements Function0 {
    public final int classId;
    public final VoiceInfoActivity this$0;

    public VoiceInfoLazyProvider(VoiceInfoActivity voiceInfoActivity, int i) {
        super(0);
        this.classId = i;
        this.this$0 = voiceInfoActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.classId;
        VoiceInfoActivity voiceInfoActivity = this.this$0;
        switch (i) {
            case 0:
                // Each call builds a new instance, so having a single player per activity depends
                // on the caller invoking this once.
                return new ExoPlayer.Builder(voiceInfoActivity).build();
            default:
                return new LoadingDialog(voiceInfoActivity);
        }
    }
}
