/*
 * Resolves the main looper once, at class initialization, and keeps a Handler bound to it so work
 * can be posted to the main thread.
 */
package app.support;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.Intrinsics;

public abstract class MainThreads {

    public static final Looper MAIN_LOOPER;

    public static final Handler MAIN_HANDLER;

    static {
        Looper mainLooper = Looper.getMainLooper();
        Intrinsics.checkNotNullExpressionValue(mainLooper, "getMainLooper(...)");
        MAIN_LOOPER = mainLooper;
        MAIN_HANDLER = new Handler(mainLooper);
    }

}
