/*
 * Runs one deferred action for a target object, chosen by kind. Kind 0 runs a speaker verification
 * on a SpeakerGateImpl. Any other kind feeds a SpeechPlayer one special region's frames and
 * signals its handler. arg1 and arg2 carry the two integers each action needs.
 */
package app.speaker2;

import android.os.Message;

import app.video.Region2;
import player.SpeechPlayer;

public final class DispatchTask implements Runnable {
    public final int arg1;
    public final int arg2;
    public final int kind;
    public final Object target;

    public DispatchTask(Object obj, int i, int i2, int i3) {
        this.kind = i3;
        this.target = obj;
        this.arg1 = i;
        this.arg2 = i2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                SpeakerGateImpl speakerGateImpl = (SpeakerGateImpl) this.target;
                int i = this.arg1;
                int i2 = this.arg2;
                // Calling getClass throws on a null target before any work starts.
                speakerGateImpl.getClass();
                try {
                    speakerGateImpl.verifyWindow(i, i2);
                    return;
                } finally {
                    speakerGateImpl.verifying = false;
                }
            default:
                SpeechPlayer speechPlayer = (SpeechPlayer) this.target;
                speechPlayer.getClass();
                Message message = new Message();
                message.arg1 = this.arg1;
                message.what = 7;
                Region2 region = (Region2) speechPlayer.modelInfo.specialRegions.get(this.arg2);
                // The frames are queued before the message is sent, so they are already there when
                // the handler takes message 7.
                speechPlayer.sourceQueue.add(region.frames);
                speechPlayer.handler.sendMessage(message);
                return;
        }
    }
}
