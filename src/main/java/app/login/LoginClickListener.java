/*
 * Click handler for the member screen's login area, where the constructor's argument order selects
 * the behavior. Built with the binding first, it opens the LoginDialog, but only while ivLogin is
 * visible. Built with the activity first, it asks the user to confirm logging out through an alert
 * configured by LogoutDialogAction.
 */
package app.login;

import android.view.View;

import ui.binding.MemberBinding;
import app.utils.Alerts;
import app.util.AppUtils;
import ltd.finelink.chat.R;
import ltd.finelink.chat.ui.member.MemberActivity;

public final class LoginClickListener implements View.OnClickListener {
    public LoginClickListener(MemberBinding memberBinding, MemberActivity memberActivity) {
        this.index = 0;
        this.binding = memberBinding;
        this.activity = memberActivity;
    }

    public LoginClickListener(MemberActivity memberActivity, MemberBinding memberBinding) {
        this.index = 1;
        this.activity = memberActivity;
        this.binding = memberBinding;
    }

    public final int index;
    public final MemberBinding binding;
    public final MemberActivity activity;

    @Override
    public final void onClick(View view) {
        int i = this.index;
        MemberBinding binding = this.binding;
        MemberActivity activity = this.activity;
        switch (i) {
            case 0: {
                View ivLogin = binding.ivLogin;
                // Visibility 0 is View.VISIBLE, so taps on a hidden login icon do nothing.
                if (ivLogin.getVisibility() == 0) {
                    AppUtils.showFragment(activity, new LoginDialog());
                    return;
                }
                return;
            }
            default: {
                Alerts.alert(activity, R.string.exit_login, R.string.exit_login_tip, new LogoutDialogAction(activity, binding, 1));
                return;
            }
        }
    }

}
