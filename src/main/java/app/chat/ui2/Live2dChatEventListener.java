/*
 * Receives callbacks for the chat activity. Image picker and camera results are both imported
 * through AppUtils.handleImportAction with a ChatImageImport. The model view's animations-loaded
 * event lowers the loading count, and lip-sync events set the view model's speaking flag. action
 * matters only for activity results, where it decides how the result is cast.
 */
package app.chat.ui2;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import app.support.CaptureResult;
import app.support.PickResult;
import app.util.AppUtils;

import ltd.finelink.chat.ui.chat.Live2dChatActivity;
import ltd.finelink.mmd.MMDGLSurfaceView;

import kotlin.jvm.internal.Intrinsics;

public final class Live2dChatEventListener implements MMDGLSurfaceView.OnAnimationsLoadedListener, MMDGLSurfaceView.OnLipSyncEventListener, ActivityResultCallback<Object> {
    public final int action;
    public final Live2dChatActivity activity;

    public Live2dChatEventListener(Live2dChatActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int action = this.action;
        Live2dChatActivity activity = this.activity;
        switch (action) {
            // Action 2 expects a PickResult and any other action a CaptureResult. An instance must
            // therefore be registered with a launcher whose result type matches, or the cast
            // throws ClassCastException. A null uri imports nothing.
            case 2: {
                PickResult pickResult = (PickResult) obj;
                int defaultIndex = Live2dChatActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Uri uri = pickResult.uri;
                if (uri != null) {
                    AppUtils.handleImportAction(activity, uri, new ChatImageImport(activity, uri));
                }
                return;
            }
            default: {
                CaptureResult captureResult = (CaptureResult) obj;
                int defaultIndex = Live2dChatActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Uri uri = captureResult.uri;
                if (uri != null) {
                    AppUtils.handleImportAction(activity, uri, new ChatImageImport(activity, uri));
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onAnimationsLoaded(int i) {
        int defaultIndex = Live2dChatActivity.defaultIndex;
        Live2dChatActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Lowers the loading count by one whatever the int argument is.
        activity.updateLoadingCount(-1);
    }

    @Override
    public final void onLipSyncEvent(int i, String str) {
        int defaultIndex = Live2dChatActivity.defaultIndex;
        Live2dChatActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Event 0 posts speaking as true and event 1 as false. Any other event code, and the
        // string, are ignored.
        if (i != 0) {
            if (i == 1) {
                activity.getViewModel().speaking.postValue(Boolean.FALSE);
            }
        } else {
            activity.getViewModel().speaking.postValue(Boolean.TRUE);
        }
    }
}
