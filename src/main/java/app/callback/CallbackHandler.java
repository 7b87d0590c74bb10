/*
 * Gets the progress and completion callbacks of uploads, each call naming an upload key.
 * UploadHelper.uploadTasks holds the UploadInfo for each key and is shared by both calls. Progress
 * updates that entry's percent and posts it, while completion removes the entry first, so any
 * later progress for that key posts nothing.
 */
package app.callback;

import app.config.UploadHelper;
import app.config.UploadInfo;
import app.log.Logger2;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import org.json.JSONObject;

/**
 * Upload callbacks of UploadHelper: kind 18 posts the progress of a tracked key as "fileUpload",
 * kind 19 ends its tracking and posts "UploadFinish" when the upload succeeded.
 */
public final class CallbackHandler implements UpProgressHandler, UpCompletionHandler {
    public final int kind;

    public CallbackHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void progress(String key, double percent) {
        // Keys that are not tracked are ignored.
        UploadInfo uploadInfo = (UploadInfo) UploadHelper.uploadTasks.get(key);
        if (uploadInfo != null) {
            uploadInfo.percent = percent;
            LiveEventBus.get("fileUpload").post(uploadInfo);
        }
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        // Removing the entry before checking the result drops a failed upload from tracking too,
        // and that failure is only logged.
        UploadInfo uploadInfo = (UploadInfo) UploadHelper.uploadTasks.remove(key);
        if (uploadInfo == null) {
            return;
        }
        if (info.isOK()) {
            // Setting 1.0 on success lets listeners see the upload complete even if the last
            // progress call reported less.
            uploadInfo.percent = 1.0;
            LiveEventBus.get("UploadFinish").post(uploadInfo);
        } else {
            Logger2.log("upload of " + key + " failed: " + info.error, null, true);
        }
    }
}
