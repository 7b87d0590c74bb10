/*
 * Holds two fixed relative paths for its Application, "auth/login" and "member/service". Nothing
 * else is stored, and nothing here changes them.
 */
package app.login;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import app.ui.BaseViewModel;

public final class AuthPathViewModel extends BaseViewModel {

    public final String loginPath;
    public final String servicePath;

    public AuthPathViewModel(Application app) {
        super(app);
        Intrinsics.checkNotNullParameter(app, "app");
        String str = "auth/login";
        this.loginPath = str;
        this.servicePath = "member/service";
    }
}
