/*
 * Holds three MutableLiveData instances, one each for login, send-code and logout results, along
 * with the fixed paths "auth/login" and "member/service". Each instance creates fresh, empty
 * holders, and nothing in this class sets their values.
 */
package app.login;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.ui.BaseViewModel;

public final class AuthViewModel extends BaseViewModel {

    /**
     * Created in the field initializer rather than the constructor, but it still starts with no
     * value, like the other two.
     */
    public final MutableLiveData loginResult = new MutableLiveData();
    public final MutableLiveData sendCodeResult;
    public final MutableLiveData logoutResult;
    public final String loginPath;
    public final String servicePath;

    public AuthViewModel(final Application context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "application");
        this.loginPath = "auth/login";
        this.sendCodeResult = new MutableLiveData();
        this.logoutResult = new MutableLiveData();
        this.servicePath = "member/service";
    }
}
