/*
 * Starts a camera capture that writes into a new cache file and reports the outcome as a
 * CaptureResult. createIntent must run before parseResult, because it stores the request code and
 * the content Uri that parseResult hands back.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.net.Uri;

import android.content.Context;
import androidx.core.content.FileProvider;

import java.io.File;

import app.tokenizer.LogUtils;

public final class TakePhotoContract extends LogUtils {

    public File photoFile;
    public Integer requestCode;
    public Uri photoUri;

    @Override
    public final Intent createIntent(Context componentActivity, Object obj) {

        var num = (Integer) obj;

        Intrinsics.checkNotNullParameter(componentActivity, "context");

        // Deletes the previous capture, so each instance keeps at most one photo file.
        var file = this.photoFile;
        if (file != null) {
            file.delete();
        }
        this.requestCode = num;

        // The file is named by the current time in milliseconds plus .jpg; the camera app writes
        // to it through this FileProvider content Uri.
        var providerUri = (Uri) FileProvider.getUriForFile(componentActivity,
                "ltd.finelink.chat.fileProvider", this.photoFile = new File(
                        componentActivity.getCacheDir().getAbsolutePath(),
                        System.currentTimeMillis() + ".jpg"));
        this.photoUri = providerUri;
        var intent = new Intent("android.media.action.IMAGE_CAPTURE").putExtra("output", providerUri);
        Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
        return intent;
    }

    @Override
    public final Object parseResult(int resultCode, Intent intent) {
        if (resultCode == -1) {
            CaptureResult result = new CaptureResult(this.requestCode,
                    this.photoUri);
            // Clearing photoUri means a repeated parse without a new createIntent reports a null
            // uri.
            this.photoUri = null;
            return result;
        } else {
            this.photoUri = null;
            return new CaptureResult(this.requestCode, null);
        }
    }
}
