package app.grant;

import kotlin.jvm.functions.Function0;

/**
 * Boxes a no-argument callback that PermissionRequester stores as the request's grantedHolder.
 */
public final class GrantedCallbackHolder {
    public final Function0 callback;

    public GrantedCallbackHolder(Function0 function0) {
        this.callback = function0;
    }
}
