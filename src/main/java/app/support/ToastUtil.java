package app.support;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;

import app.runtime.AppRuntimeState;

import kotlin.ResultKt;

/**
 * Shows toasts on the main thread, reusing one toast for the next message.
 */
public final class ToastUtil {
    public static Toast toast;

    /** The file named fileName in the folder doc, created when missing. */
    public static DocumentFile createFile(DocumentFile doc, String fileName) {
        DocumentFile file = doc.findFile(fileName);
        return file != null ? file : doc.createFile("", fileName);
    }

    /** A square icon of one colour. */
    public static android.graphics.drawable.BitmapDrawable loadDrawable(int color) {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(48, 48, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return new android.graphics.drawable.BitmapDrawable(app.context.AppContextKt.getAppContext().getResources(), bitmap);
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void show(Fragment fragment, int resId) {
        show(fragment.requireContext(), resId);
    }

    public static void show(Fragment fragment, CharSequence message) {
        show(fragment.requireContext(), message);
    }

    public static void show(Context context, CharSequence message) {
        if (Looper.myLooper() == MainThreads.MAIN_LOOPER) {
            showOnMainThread(context, message);
        } else {
            MainThreads.MAIN_HANDLER.post(() -> showOnMainThread(context, message));
        }
    }

    private static void showOnMainThread(Context context, CharSequence message) {
        // Any failure while making or showing the toast is caught and handed to ResultKt.createFailure,
        // so the caller never sees it.
        try {
            // Reuse the shared toast unless a fresh one is needed
            if (app.support.ToastUtil.toast == null) {
                // Duration 1 is Toast.LENGTH_LONG.
                app.support.ToastUtil.toast = Toast.makeText(context, message, 1);
            } else if (!AppRuntimeState.isLogEnabled()) {
                Toast toast = app.support.ToastUtil.toast;
                if (toast != null) {
                    toast.setText(message);
                }
                Toast toast2 = app.support.ToastUtil.toast;
                if (toast2 != null) {
                    toast2.setDuration(1);
                }
            } else {
                app.support.ToastUtil.toast = Toast.makeText(context, message, 1);
            }
            // Reached from all three branches, so the shared toast is shown whichever one
            // ran.
            Toast toast3 = app.support.ToastUtil.toast;
            if (toast3 != null) {
                toast3.show();
            }
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
    }
    /** True when the entry's header ("save time-seconds ") says it has expired. */
    public static boolean isEntryEmpty(byte[] data) {
        if (!hasHeader(data)) {
            return false;
        }
        String header = new String(data, 0, headerLength(data));
        long saveTime = Long.parseLong(header.substring(0, 13));
        long seconds = Long.parseLong(header.substring(14));
        return System.currentTimeMillis() > saveTime + seconds * 1000;
    }

    public static boolean hasHeader(byte[] data) {
        return data != null && data.length > 15 && data[13] == '-' && headerLength(data) > 14;
    }

    /** The index of the space that ends the header. */
    public static int headerLength(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            if (data[i] == ' ') {
                return i;
            }
        }
        return -1;
    }

    public static byte[] copyRange(int from, int to, byte[] data) {
        return java.util.Arrays.copyOfRange(data, from, to);
    }

    /** The text without its header. */
    public static String unwrap(String text) {
        return hasHeader(text.getBytes()) ? text.substring(text.indexOf(' ') + 1) : text;
    }
}
