package app.grant;

/** The queue of permission requests, known to the PermissionActivity's side by this type. */
public interface RequestQueue {
}
