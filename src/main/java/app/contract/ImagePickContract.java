package app.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * The store's import from an image: opens the QR-code screen (QrCodeActivity, which reads a code
 * from the camera or a picked image) and returns the text it read, its "result" extra, or null.
 */
public final class ImagePickContract extends ActivityResultContract<Void, String> {
    @Override
    public Intent createIntent(Context context, Void input) {
        return new Intent().setClassName(context, "ltd.finelink.chat.ui.qrcode.QrCodeActivity");
    }

    @Override
    public String parseResult(int resultCode, Intent intent) {
        return resultCode == Activity.RESULT_OK && intent != null ? intent.getStringExtra("result") : null;
    }
}
