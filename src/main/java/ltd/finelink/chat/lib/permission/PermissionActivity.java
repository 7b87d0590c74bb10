/*
 * Runs one permission request as its own screen, chosen by the request-type extra: a runtime
 * permission request, or a SettingsIntentLambda built with argument 0, 1 or 2. Outcomes go to the
 * PermissionHandler held in GenerationHolder.appModules, either through onRequestPermissionsResult
 * or through settingsLauncher when a launched activity returns, and both paths then finish the
 * activity. A rationale dialog, when shown, comes before the action, and cancelling it goes to
 * PermissionCancelListener.
 */
package ltd.finelink.chat.lib.permission;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.grant.DownloadTask;
import app.grant.PermissionCancelListener;
import app.grant.PermissionHandler;
import app.grant.PermissionRequestLambda;
import app.grant.SettingsIntentLambda;
import app.permission.PermissionUtils;
import generation.GenerationHolder;
import kotlin.jvm.functions.Function0;

/**
 * A translucent screen that asks for the request's permissions (with its rationale first, when the
 * system advises one) or opens a settings screen, and hands the outcome to the request.
 */
public final class PermissionActivity extends AppCompatActivity {
    public static final int DEFAULT_REQUEST_CODE = 1;
    public static final String KEY_INPUT_REQUEST_TYPE = "KEY_INPUT_REQUEST_TYPE";
    public static final String KEY_INPUT_PERMISSIONS = "KEY_INPUT_PERMISSIONS";
    public static final String KEY_RATIONALE = "KEY_RATIONALE";
    /**
     * Request types are read from KEY_INPUT_REQUEST_TYPE. A missing extra means
     * TYPE_REQUEST_PERMISSION, and TYPE_REQUEST_NOTIFICATIONS or any unknown value takes the
     * default branch of onCreate.
     */
    public static final int TYPE_REQUEST_PERMISSION = 1;
    public static final int TYPE_REQUEST_SETTING = 2;
    public static final int TYPE_MANAGE_ALL_FILES_ACCESS = 3;
    public static final int TYPE_REQUEST_NOTIFICATIONS = 4;

    /** Back from a settings screen: the request is granted when nothing is denied any more. */
    public final ActivityResultLauncher settingsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                PermissionHandler callback = GenerationHolder.appModules;
                if (callback != null) {
                    DownloadTask request = (DownloadTask) callback;
                    String[] denied = request.deniedPermissions();
                    // A null from deniedPermissions stands for nothing denied; any array, even an
                    // empty one, goes to onDenied.
                    if (denied == null) {
                        request.onAllGranted();
                    } else {
                        request.onDenied(denied);
                    }
                }
                // The activity finishes whether or not a handler is registered, so it does not
                // stay open after the result arrives.
                finish();
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(KEY_INPUT_PERMISSIONS);
        String rationale = getIntent().getStringExtra(KEY_RATIONALE);
        switch (getIntent().getIntExtra(KEY_INPUT_REQUEST_TYPE, TYPE_REQUEST_PERMISSION)) {
            case TYPE_REQUEST_PERMISSION: {
                boolean showRationale = false;
                // The rationale is offered if the system advises one for any of the permissions,
                // not only when it advises one for all of them.
                for (String permission : permissions) {
                    showRationale |= shouldShowRequestPermissionRationale(permission);
                }
                // Built before the choice below, so the same request object runs either at once or
                // from the dialog's OK button.
                PermissionRequestLambda request = new PermissionRequestLambda(this, permissions, DEFAULT_REQUEST_CODE, 0);
                if (rationale != null && showRationale) {
                    showDialog(rationale, permissions, request);
                } else {
                    request.invoke();
                }
                break;
            }
            case TYPE_REQUEST_SETTING:
                // Here the rationale is shown whenever one is given, without asking the system
                // whether one is advised.
                if (rationale != null) {
                    showDialog(rationale, permissions, new SettingsIntentLambda(this, 0));
                } else {
                    new SettingsIntentLambda(this, 0).invoke();
                }
                break;
            case TYPE_MANAGE_ALL_FILES_ACCESS:
                new SettingsIntentLambda(this, 1).invoke();
                break;
            default:
                new SettingsIntentLambda(this, 2).invoke();
                break;
        }
    }

    /**
     * The Cancel button calls dialog.cancel(), so both it and cancelling the dialog with back
     * reach the PermissionCancelListener with the permissions.
     */
    private void showDialog(String rationale, String[] permissions, Function0 onOk) {
        new AlertDialog.Builder(this)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onOk.invoke())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel())
                .setOnCancelListener(new PermissionCancelListener(permissions, this))
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The raw grantResults and permissions go to the handler unchanged, and the handler
        // decides what counts as granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHandler callback = GenerationHolder.appModules;
        if (callback != null) {
            callback.onPermissionsResult(grantResults, permissions);
        }
        finish();
    }
}
