package app.grant;

/** Receives the result of the permission request the PermissionActivity made. */
public interface PermissionHandler {
    void onPermissionsResult(int[] grantResults, String[] permissions);
}
