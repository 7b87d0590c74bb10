/*
 * Runs a deferred activity update chosen by which constructor was used: the (int, activity) form
 * sets the view model's loadingCount, and the (activity, int) form passes the int to
 * ToastUtil.show.
 */
package app.chat.ui2;

import app.support.ToastUtil;

import kotlin.jvm.internal.Intrinsics;

import ltd.finelink.chat.ui.chat.Live2dChatActivity;

public final class ChatDelayRunnable implements Runnable {
    public final int action;
    public final int value;
    public final Live2dChatActivity activity;

    /**
     * Action 0: value is the new loading count.
     */
    public ChatDelayRunnable(int value, Live2dChatActivity activity) {
        this.action = 0;
        this.value = value;
        this.activity = activity;
    }

    /**
     * Action 1: value is passed to ToastUtil.show.
     */
    public ChatDelayRunnable(Live2dChatActivity activity, int value) {
        this.action = 1;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void run() {
        int action = this.action;
        int value = this.value;
        Live2dChatActivity activity = this.activity;
        switch (action) {
            case 0: {
                int defaultIndex = Live2dChatActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Counts at or below zero are stored as 0, so -2 stores 0; positive values are
                // stored as given.
                if (value <= 0) {
                    activity.getViewModel().loadingCount.setValue(0);
                    return;
                } else {
                    activity.getViewModel().loadingCount.setValue(value);
                    return;
                }
            }
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ToastUtil.show(activity, value);
                return;
        }
    }
}
