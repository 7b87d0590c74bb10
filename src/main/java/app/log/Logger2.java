package app.log;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import app.context.AppContextKt;

/**
 * The app's log: a message with its error goes to logcat, and is also shown to the user when
 * toast is set.
 */
public final class Logger2 {
    public static final Logger2 INSTANCE = new Logger2();

    public void error(String message, Throwable error, boolean toast) {
        Log.e("AppLog", message, error);
        if (toast) {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(AppContextKt.getAppContext(), message, Toast.LENGTH_SHORT).show());
        }
    }
}
