/*
 * Closes the permission activity when its dialog is cancelled. If GenerationHolder.appModules is
 * set, it is cast to DownloadTask and receives onPermissionsResult with the requested permissions.
 * The activity then finishes whether or not a handler exists.
 */
package app.grant;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;
import generation.GenerationHolder;
import ltd.finelink.chat.lib.permission.PermissionActivity;

public final class PermissionCancelListener implements DialogInterface.OnCancelListener {
    public final String[] permissions;
    public final PermissionActivity activity;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        String[] permissions = this.permissions;
        PermissionActivity permissionActivity = this.activity;
        int i = PermissionActivity.DEFAULT_REQUEST_CODE;
        Intrinsics.checkNotNullParameter(permissions, "$permissions");
        Intrinsics.checkNotNullParameter(permissionActivity, "this$0");
        // The cast below throws ClassCastException if the registered handler is not a
        // DownloadTask.
        PermissionHandler appModules = GenerationHolder.appModules;
        if (appModules != null) {
            // Cancelling the dialog reports the request with no grant results.
            int[] emptyResults = new int[0];
            ((DownloadTask) appModules).onPermissionsResult(emptyResults, permissions);
        }
        // finish runs even with no handler, so a cancel always closes the activity.
        permissionActivity.finish();
    }

    public PermissionCancelListener(String[] strArr, PermissionActivity permissionActivity) {
        this.permissions = strArr;
        this.activity = permissionActivity;
    }
}
