/*
 * Runs one of several small activity tasks picked by action: destroying the native model surface,
 * scrolling the message list or text panel to the end, ending a soft speech interrupt, or sending
 * accumulated speech once the merge window closes. The last two read and write the activity's
 * AsrState, which the recognition callbacks also update.
 */
package app.chat.ui2;

import android.util.Log;

import ltd.finelink.chat.ui.chat.Live2dChatActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ChatTaskRunnable implements Runnable {
    public final int action;
    public final Live2dChatActivity activity;

    public ChatTaskRunnable(Live2dChatActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                int defaultIndex = Live2dChatActivity.defaultIndex;
                Live2dChatActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.getBinding().mmdSurfaceView.nativeDestroy();
                return;
            }
            case 1: {
                int defaultIndex = Live2dChatActivity.defaultIndex;
                Live2dChatActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Scrolls to the position of the adapter's last item.
                activity.getBinding().recyclerView.scrollToPosition(activity.getUserAdapter().getItemCount() - 1);
                return;
            }
            case 2: {
                Live2dChatActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AsrState asrState = activity.streamState;
                InterruptLevel interruptLevel = asrState.interruptLevel;
                InterruptLevel softLevel = InterruptLevel.SOFT;
                // Only a level still at SOFT is reset to NONE, with volume restored to 1.0. If a
                // partial result has meanwhile escalated it to HARD, or it is already NONE,
                // nothing happens.
                if (interruptLevel == softLevel && interruptLevel == softLevel) {
                    asrState.interruptLevel = InterruptLevel.NONE;
                    Log.d("asr", "softInterrupt: cancelled, restoring TTS volume");
                    activity.getViewModel().fadeVolume(1.0f);
                    return;
                }
                return;
            }
            case 3: {
                Live2dChatActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.getBinding().avgTextScroll.fullScroll(130);
                return;
            }
            default: {
                Live2dChatActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                long currentTimeMillis = System.currentTimeMillis();
                AsrState asrState = activity.streamState;
                // The merge window closes once 1900 ms have passed since the last accepted final
                // result. Each accepted result refreshes lastOnResultTime, so an earlier scheduled
                // run that finds a newer result inside the window does nothing and leaves the send
                // to a later run. An empty accumulatedText also sends nothing.
                if (currentTimeMillis - asrState.lastOnResultTime >= 1900L) {
                    String accumulated = asrState.accumulatedText;
                    if (accumulated.length() > 0) {
                        Log.d("asr", "onResult: merge window expired, sending: '" + accumulated + "'");
                        activity.sendAsrMessage(accumulated);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
