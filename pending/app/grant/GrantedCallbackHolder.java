package app.grant;

/**
 * Holds the zero-argument callback. PermissionQueue.processNext drops it once the request
 * finishes.
 */
public final class GrantedCallbackHolder {
    public final o7.a_2 callback;

    public GrantedCallbackHolder(o7.a_2 function0) {
        this.callback = function0;
    }
}
