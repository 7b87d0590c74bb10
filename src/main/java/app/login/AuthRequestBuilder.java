/*
 * Acts as a one-argument function that configures an OkHttp Request.Builder. It sets the URL to
 * the stored path prefix followed by the view model's servicePath, adds an Authorization header
 * carrying the user's token, and returns Unit. The kind value selects between two switch branches
 * that do the same work, so it never changes the request.
 */
package app.login;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ltd.finelink.chat.data.entities.UserInfo;

import okhttp3.Request;


public final class AuthRequestBuilder extends Lambda implements Function1 {
    public final int kind;
    public final String path;
    public final UserInfo user;
    public final AuthViewModel service;

    public AuthRequestBuilder(String str, AuthViewModel authViewModel, UserInfo userInfo, int kind) {
        super(1);
        this.kind = kind;
        this.path = str;
        this.service = authViewModel;
        this.user = userInfo;
    }

    /**
     * Joins the URL by plain string concatenation, so the prefix must already end with its own
     * separator. For example, a prefix of "api/" yields "api/member/service". The token is sent as
     * the raw header value with no scheme added.
     */
    public final void abort(Request.Builder abortRequest) {
        int kind = this.kind;
        UserInfo userInfo = this.user;
        String str = this.path;
        AuthViewModel authViewModel = this.service;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(abortRequest, "$this$newCallStrResponse");
                abortRequest.url(str + authViewModel.servicePath);
                String token = userInfo.getToken();
                // A user without a token makes this throw NullPointerException before any header
                // is set, leaving only the URL on the builder.
                Intrinsics.checkNotNull(token);
                abortRequest.header("Authorization", token);
                return;
            default:
                Intrinsics.checkNotNullParameter(abortRequest, "$this$newCallStrResponse");
                abortRequest.url(str + authViewModel.servicePath);
                String token2 = userInfo.getToken();
                Intrinsics.checkNotNull(token2);
                abortRequest.header("Authorization", token2);
                return;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // The cast fails with ClassCastException if the argument is not a Request.Builder.
                abort((Request.Builder) obj);
                return unit;
            default:
                abort((Request.Builder) obj);
                return unit;
        }
    }
}
