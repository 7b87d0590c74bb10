/*
 * Reports the outcome of the GDT ad SDK start to Logcat: a failure at error level with the
 * exception's text, and a success at debug level; it keeps no state.
 */
package app.init;

import android.util.Log;

import com.qq.e.comm.managers.GDTAdSdk;

import kotlin.jvm.internal.Intrinsics;

public final class GdtStartListener implements GDTAdSdk.OnStartListener {
    @Override
    public final void onStartFailed(Exception e) {
        Intrinsics.checkNotNullParameter(e, "e");
        Log.e("gdt onStartFailed:", e.toString());
    }

    @Override
    public final void onStartSuccess() {
        Log.d("gdt onStartSuccess:", "onStartSuccess");
    }
}
