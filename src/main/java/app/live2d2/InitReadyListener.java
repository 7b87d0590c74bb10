/*
 * Listens for events from the video callback and dismisses the activity's model controller when
 * the init.ready event arrives; all other events are ignored.
 */
package app.live2d2;

import kotlin.jvm.internal.Intrinsics;

import app.video.Callback;

import ltd.finelink.chat.ui.store.live2d.Live2dInfoActivity;


public final class InitReadyListener implements Callback {
    public final Live2dInfoActivity activity;

    public InitReadyListener(Live2dInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(String event, Object data) {
        int defaultIndex = Live2dInfoActivity.DEFAULT_INDEX;
        Live2dInfoActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The literal is the first argument, so a null event simply fails to match.
        if (Intrinsics.areEqual("init.ready", event)) {
            activity.getLive2dController().dismiss();
        }
    }
}
