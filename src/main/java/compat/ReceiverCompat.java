/*
 * Wraps receiver registration and foreground service start. registerReceiverCompat reads bit 4 of
 * the flags to decide whether to require a package-scoped permission, and passes only bit 1 of the
 * flags on to the platform.
 */
package compat;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import androidx.core.content.ContextCompat;

public abstract class ReceiverCompat {

    public static Intent registerReceiverCompat(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, String str, Handler handler, int i) {
        // A permission is added only when bit 4 is set and no permission was given. Flags 4 with a
        // null permission take the permission path. Flags 5 with permission "x" register with "x"
        // and flags 1.
        if ((i & 4) == 0 || str != null) {
            return context.registerReceiver(broadcastReceiver, intentFilter, str, handler, i & 1);
        }
        String str2 = context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
        // A result of 0 means PERMISSION_GRANTED. Without that permission in the manifest,
        // registration fails with RuntimeException instead of proceeding.
        if (ContextCompat.checkSelfPermission(context, str2) == 0) {
            return context.registerReceiver(broadcastReceiver, intentFilter, str2, handler);
        }
        throw new RuntimeException("Permission " + str2 + " is required by your application to receive broadcasts, please add it to your manifest");
    }

    public static ComponentName startForegroundServiceCompat(Context context, Intent intent) {
        return context.startForegroundService(intent);
    }
}
