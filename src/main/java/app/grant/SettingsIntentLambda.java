/*
 * Opens a system settings screen for the permission activity, chosen by mode: 0 the app details
 * page, 1 all-files access, any other value the app's notification settings. Each screen is
 * launched through the activity's settingsLauncher. If building or launching the intent throws,
 * the user sees a toast and the handler's errorHolder callback gets the exception. When a queue is
 * registered, processNext then moves on to the next pending request. Finally the activity
 * finishes, so a failed launch never leaves it open.
 */
package app.grant;

import app.exception.CharacterNotFoundException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import app.support.ToastUtil;
import ltd.finelink.chat.R;

import ltd.finelink.chat.lib.permission.PermissionActivity;

import generation.GenerationHolder;

public final class SettingsIntentLambda extends Lambda implements Function0 {
    public final int mode;
    public final PermissionActivity activity;

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // Every mode makes the same call, and the mode choice happens inside openSettings.
        switch (mode) {
            case 0:
                openSettings();
                break;
            case 1:
                openSettings();
                break;
            default:
                openSettings();
                break;
        }
        return unit;
    }

    public SettingsIntentLambda(PermissionActivity permissionActivity, int i) {
        super(0);
        this.mode = i;
        this.activity = permissionActivity;
    }

    public final void openSettings() {
        switch (mode) {
            case 0:
                PermissionActivity permissionActivity = activity;
                int i = PermissionActivity.DEFAULT_REQUEST_CODE;
                // getClass() sits outside the try, so a null activity throws NullPointerException
                // instead of reaching the error path.
                permissionActivity.getClass();
                try {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // Builds a package-scheme URI with the app's package name, as the app details
                    // screen expects.
                    intent.setData(Uri.fromParts("package", permissionActivity.getPackageName(), null));
                    // The launch is inside the try, so a missing settings activity reaches the
                    // catch below.
                    permissionActivity.settingsLauncher.launch(intent);
                    return;
                } catch (Exception e) {
                    ToastUtil.show(permissionActivity, R.string.permission_denied);
                    // The handler is cast to DownloadTask, which throws ClassCastException if
                    // another type is registered.
                    PermissionHandler appModules = GenerationHolder.appModules;
                    if (appModules != null) {
                        DownloadTask downloadTask2 = (DownloadTask) appModules;
                        DeniedCallbackHolder deniedCallbackHolder2 = downloadTask2.errorHolder;
                        if (deniedCallbackHolder2 != null) {
                            // errorHolder is optional; when set, it receives the exception itself.
                            deniedCallbackHolder2.callback.invoke(e);
                        }
                        // processNext clears the current request's granted and denied callbacks
                        // and starts the next pending one.
                        if (GenerationHolder.queue != null) {
                            PermissionQueue.processNext();
                        }
                    }
                    permissionActivity.finish();
                    return;
                }
            case 1:
                PermissionActivity permissionActivity2 = activity;
                try {
                    // All-files access settings exist only from API 30 on.
                    if (Build.VERSION.SDK_INT < 30) {
                        throw new CharacterNotFoundException("no MANAGE_ALL_FILES_ACCESS_PERMISSION", 0);
                    }
                    // This action takes the package as the intent's data URI.
                    Intent intent2 = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", Uri.parse("package:" + permissionActivity2.getPackageName()));
                    permissionActivity2.settingsLauncher.launch(intent2);
                    return;
                } catch (Exception e2) {
                    // Shows the exception's own localized message rather than the fixed
                    // permission_denied text.
                    ToastUtil.show(permissionActivity2, e2.getLocalizedMessage());
                    PermissionHandler appModules2 = GenerationHolder.appModules;
                    if (appModules2 != null) {
                        DownloadTask downloadTask3 = (DownloadTask) appModules2;
                        DeniedCallbackHolder deniedCallbackHolder3 = downloadTask3.errorHolder;
                        if (deniedCallbackHolder3 != null) {
                            deniedCallbackHolder3.callback.invoke(e2);
                        }
                        if (GenerationHolder.queue != null) {
                            PermissionQueue.processNext();
                        }
                    }
                    permissionActivity2.finish();
                    return;
                }
            default:
                PermissionActivity permissionActivity3 = activity;
                try {
                    Intent intent3 = new Intent();
                    intent3.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent3.putExtra("android.provider.extra.APP_PACKAGE", permissionActivity3.getPackageName());
                    intent3.putExtra("android.provider.extra.CHANNEL_ID", permissionActivity3.getApplicationInfo().uid);
                    permissionActivity3.settingsLauncher.launch(intent3);
                    return;
                } catch (Throwable e3) {
                    ResultKt.createFailure(e3);
                    ToastUtil.show(permissionActivity3, R.string.permission_denied);
                    PermissionHandler appModules3 = GenerationHolder.appModules;
                    if (appModules3 != null) {
                        DownloadTask downloadTask4 = (DownloadTask) appModules3;
                        DeniedCallbackHolder deniedCallbackHolder4 = downloadTask4.errorHolder;
                        if (deniedCallbackHolder4 != null) {
                            deniedCallbackHolder4.callback.invoke(e3);
                        }
                        if (GenerationHolder.queue != null) {
                            PermissionQueue.processNext();
                        }
                    }
                    permissionActivity3.finish();
                    return;
                }
        }
    }
}
