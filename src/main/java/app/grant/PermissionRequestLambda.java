/*
 * Wraps one permission request as a no-argument callback. The activity, permission names and
 * request code are fixed at construction, and each invoke makes a fresh call to
 * PermissionUtils.requestPermissions.
 */
package app.grant;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.permission.PermissionUtils;
import ltd.finelink.chat.lib.permission.PermissionActivity;

/**
 * Every mode has the same effect. It requests the permissions through PermissionUtils with the
 * stored request code and returns Unit.INSTANCE.
 */
public final class PermissionRequestLambda extends Lambda implements Function0 {
    /**
     * Stored but does not change which call is made.
     */
    public final int mode;
    public final PermissionActivity activity;
    /**
     * The array is kept as passed, so later changes by the caller are seen by the next invoke.
     */
    public final String[] permissions;
    public final int requestCode;

    @Override
    public final Object invoke() {
        // Unit.INSTANCE is the Function0 result once the request call returns.
        Unit unit = Unit.INSTANCE;
        String[] strArr = this.permissions;
        int i = this.requestCode;
        PermissionActivity permissionActivity = this.activity;
        switch (mode) {
            case 0:
                switch (mode) {
                    case 0:
                        PermissionUtils.requestPermissions(permissionActivity, strArr, i);
                        break;
                    default:
                        PermissionUtils.requestPermissions(permissionActivity, strArr, i);
                        break;
                }
                return unit;
            default:
                switch (mode) {
                    case 0:
                        PermissionUtils.requestPermissions(permissionActivity, strArr, i);
                        break;
                    default:
                        PermissionUtils.requestPermissions(permissionActivity, strArr, i);
                        break;
                }
                return unit;
        }
    }

    /**
     * Argument order matters: the third argument is the request code and the fourth is the mode.
     */
    public PermissionRequestLambda(PermissionActivity permissionActivity, String[] strArr, int i, int i2) {
        super(0);
        this.mode = i2;
        this.activity = permissionActivity;
        this.permissions = strArr;
        this.requestCode = i;
    }
}
