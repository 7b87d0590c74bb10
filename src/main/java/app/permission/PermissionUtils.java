/*
 * Passes a permission request, with its request code, for the given activity straight to
 * ActivityCompat.
 */
package app.permission;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public final class PermissionUtils {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
