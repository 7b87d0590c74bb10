package app.config;

import app.callback.CallbackHandler;
import app.media.codec.MultiTypeHandler;
import app.text.StringUtils;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.FileRecorder;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.utils.Utils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * Shared upload settings, plus a map of uploads by file key so that the same key is not started
 * twice.
 */
public abstract class UploadHelper {

    public static final Configuration configuration;
    public static final Lazy uploadManager;
    public static final HashMap uploadTasks;

    static {
        // Files above 4194304 bytes (4 × 1024 × 1024, so 4 MiB) go through resumable chunked
        // upload, with progress kept under the SDK directory's recorder folder.
        Configuration buildV2 = new Configuration.Builder()
                .zone(new AutoZone())
                .putThreshold(4194304)
                .useConcurrentResumeUpload(true)
                .recorder(new FileRecorder(StringUtils.join(Utils.sdkDirectory(), "/recorder")))
                .resumeUploadVersion(Configuration.RESUME_UPLOAD_VERSION_V2)
                .buildV2();
        Intrinsics.checkNotNullExpressionValue(buildV2, "buildV2(...)");
        configuration = buildV2;
        // The upload manager is built on first use, not when the class loads.
        uploadManager = LazyKt.lazy(DefaultDataProvider.uploadManagerSource);
        uploadTasks = new HashMap();
    }

    public static void upload(long id, String key, String filePath, String token) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(token, "token");
        // Each key is uploaded only once while it is tracked
        if (uploadTasks.get(key) == null) {
            // UploadOptions arguments: no extra params, no MIME type, CRC check on, a progress
            // handler and a cancellation signal bound to this key.
            UploadOptions uploadOptions = new UploadOptions(null, null, true, new CallbackHandler(18), new MultiTypeHandler(key, 16));
            // Registered before put starts, so a repeat call for the same key is skipped.
            uploadTasks.put(key, new UploadInfo(id, key, filePath));
            ((UploadManager) uploadManager.getValue()).put(filePath, key, token, new CallbackHandler(19), uploadOptions);
        }
    }
}
