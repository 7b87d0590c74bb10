/*
 * start stamps the request, stores it in GenerationHolder.appModules, and then either reports
 * success at once or starts PermissionActivity with the permissions still missing.
 * onPermissionsResult re-checks those permissions itself and does not rely on grantResults for the
 * outcome. Every path ends in onAllGranted, onDenied or a trip to the settings screen.
 * onAllGranted and onDenied hand control to PermissionQueue.processNext after running their
 * callback, so the queue moves on only when this request finishes.
 */
package app.grant;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import app.context.AppContextKt;
import generation.GenerationHolder;
import ltd.finelink.chat.lib.permission.PermissionActivity;

/**
 * One permission request: the permissions, the rationale and the callbacks. Started by the queue,
 * it asks through the PermissionActivity; denied with a rationale, it offers the app's settings.
 */
public final class DownloadTask implements PermissionHandler {
    public long timestamp;
    public final ArrayList<String> requested = new ArrayList<>();
    public String rationale;
    public GrantedCallbackHolder grantedHolder;
    public DeniedCallbackHolder deniedHolder;
    public DeniedCallbackHolder errorHolder;

    public final void start() {
        timestamp = System.currentTimeMillis();
        GenerationHolder.appModules = this;
        String[] denied = deniedPermissions();
        // An empty request list counts as fully granted, so the granted callback runs without
        // showing any screen.
        if (denied == null) {
            onAllGranted();
        } else {
            startActivity(PermissionActivity.TYPE_REQUEST_PERMISSION, denied);
        }
    }

    private void startActivity(int type, String[] permissions) {
        Context context = AppContextKt.getAppContext();
        Intent intent = new Intent(context, PermissionActivity.class);
        // The app context isn't an activity, so the new-task flag is needed to start an activity
        // from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PermissionActivity.KEY_INPUT_REQUEST_TYPE, type);
        intent.putExtra(PermissionActivity.KEY_INPUT_PERMISSIONS, permissions);
        intent.putExtra(PermissionActivity.KEY_RATIONALE, rationale);
        context.startActivity(intent);
    }

    /** The requested permissions not granted yet, or null when all are. */
    public final String[] deniedPermissions() {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : requested) {
            // 0 is PackageManager.PERMISSION_GRANTED; any other result counts the permission as
            // missing.
            if (ContextCompat.checkSelfPermission(AppContextKt.getAppContext(), permission) != 0) {
                denied.add(permission);
            }
        }
        return denied.isEmpty() ? null : denied.toArray(new String[0]);
    }

    @Override
    public final void onPermissionsResult(int[] grantResults, String[] permissions) {
        String[] denied = deniedPermissions();
        if (denied == null) {
            onAllGranted();
        } else if (rationale != null && grantResults.length > 0) {
            // This branch doesn't call processNext, so the queue waits until a later result ends
            // this request.
            startActivity(PermissionActivity.TYPE_REQUEST_SETTING, denied);
        } else {
            onDenied(denied);
        }
    }

    public final void onAllGranted() {
        if (grantedHolder != null) {
            grantedHolder.callback.invoke();
        }
        // Runs after the callback, so the next queued request starts only once this request's
        // callback has returned.
        PermissionQueue.processNext();
    }

    public final void onDenied(String[] denied) {
        if (deniedHolder != null) {
            deniedHolder.callback.invoke(denied);
        }
        PermissionQueue.processNext();
    }
}
