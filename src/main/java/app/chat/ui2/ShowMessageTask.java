package app.chat.ui2;

import app.support.ToastUtil;
import ltd.finelink.chat.ui.chat.Live2dChatActivity;

/** Shows a string resource as a toast; posted to the UI thread when voice input fails to start. */
public final class ShowMessageTask implements Runnable {
    public final Live2dChatActivity activity;
    public final int resId;

    public ShowMessageTask(Live2dChatActivity activity, int resId) {
        this.activity = activity;
        this.resId = resId;
    }

    @Override
    public final void run() {
        ToastUtil.show(activity, resId);
    }
}
