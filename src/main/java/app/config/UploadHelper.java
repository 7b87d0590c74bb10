/*
 * Uploads files to a fixed storage host through the upload SDK and tracks each upload in
 * uploadTasks by its key. The configuration is built once at class load, and the UploadManager is
 * created lazily on the first upload. Each upload's cancellation signal checks the map, so
 * removing a key from uploadTasks makes that signal report true.
 */
package app.config;

import app.callback.CallbackHandler;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.persistent.FileRecorder;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import ltd.finelink.chat.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.HashMap;

import static app.context.AppContextKt.getAppContext;

public abstract class UploadHelper {

    public static final Configuration uploadManagerConfiguration;
    public static final Lazy uploadManager;
    public static final HashMap uploadTasks;

    static {
        // Files above 4194304 bytes (4 × 1024 × 1024, so 4 MiB) go through resumable chunked
        // upload, with progress kept under the SDK directory's recorder folder. The upload host is
        // the upload_host setting.
        FileRecorder recorder;
        try {
            // If the recorder cannot be created, the IOException is rethrown unchecked, so
            // initialization of this class fails.
            recorder = new FileRecorder(getAppContext().getCacheDir() + "/qiniu/recorder");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Configuration buildV2 = new Configuration.Builder()
                .zone(new FixedZone(new String[]{getAppContext().getString(R.string.upload_host)}))
                .useHttps(false)
                .putThreshhold(4194304)
                .recorder(recorder)
                .build();
        Intrinsics.checkNotNullExpressionValue(buildV2, "buildV2(...)");
        uploadManagerConfiguration = buildV2;
        uploadManager = LazyKt.lazy(DefaultDataProvider.uploadManagerSource);
        uploadTasks = new HashMap();
    }

    /**
     * id is stored with the task in uploadTasks; progress and completion are reported to the two
     * CallbackHandler instances.
     */
    public static void upload(long id, String key, String filePath, String token) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(token, "token");
        // Each key is uploaded only once while it is tracked
        if (uploadTasks.get(key) == null) {
            UploadOptions uploadOptions = new UploadOptions(null, null, true, new CallbackHandler(18), (UpCancellationSignal) () -> uploadTasks.get(key) == null);
            // The key is recorded before put starts the upload, so the cancellation signal finds
            // it present from its first check.
            uploadTasks.put(key, new UploadInfo(id, key, filePath));
            ((UploadManager) uploadManager.getValue()).put(filePath, key, token, new CallbackHandler(19), uploadOptions);
        }
    }
}
