/*
 * Handles both halves of the logout confirmation. With index 1 it receives the alert builder and
 * wires a yes button to a new instance with index 0, plus a no button with no action. With index 0
 * it performs the logout itself: it stores 0 as loginUserId in the default preferences and resets
 * the member screen to its logged-out look.
 */
package app.login;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.context.AppContextKt;
import ui.binding.MemberBinding;
import dialogs.AlertBuilder;
import dialogs.AlertDialogBuilder;
import ltd.finelink.chat.R;
import ltd.finelink.chat.ui.member.MemberActivity;
import ltd.finelink.chat.ui.widget.image.CoverImageView;
import ltd.finelink.chat.ui.widget.recycler.scroller.FastScrollRecyclerView;
import app.tokenizer.PrefsReader;
import app.coroutine.AppUtils;

public final class LogoutDialogAction extends Lambda implements Function1 {
    public LogoutDialogAction(MemberActivity memberActivity, MemberBinding memberBinding, int i) {
        super(1);
        this.index = i;
        this.activity = memberActivity;
        this.binding = memberBinding;
    }

    public final int index;
    public final MemberActivity activity;
    public final MemberBinding binding;

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.index;
        MemberActivity activity = this.activity;
        MemberBinding binding = this.binding;
        switch (i) {
            case 0: {
                activity.getViewModel().getClass();
                // The stored id is reset to 0; apply updates the in-memory preferences at once and
                // writes to disk in the background.
                SharedPreferences.Editor editor = PrefsReader.getDefault(AppContextKt.getAppContext()).edit();
                editor.putLong("loginUserId", 0L);
                editor.apply();
                // Clears the shown user fields and loads no avatar image.
                activity.getBinding().tvUserName.setText(activity.getString(R.string.una));
                activity.getBinding().tvEmail.setText("");
                activity.getBinding().tvNickName.setText("");
                CoverImageView ivAvatar = activity.getBinding().ivAvatar;
                ivAvatar.load(null, null, null);
                // Swaps the controls: the login icon and sign-up text are shown, while the logout
                // icon, info, VIP block and feature list are hidden.
                AppCompatImageView ivLogin = binding.ivLogin;
                AppUtils.makeVisible(ivLogin);
                AppCompatImageView ivLogout = binding.ivLogout;
                AppUtils.setGone(ivLogout);
                TextView tvSignUp = binding.tvSignUp;
                AppUtils.makeVisible(tvSignUp);
                LinearLayout llInfo = binding.llInfo;
                AppUtils.setGone(llInfo);
                LinearLayout llVip = binding.llVip;
                AppUtils.setGone(llVip);
                FastScrollRecyclerView recyclerView = activity.getBinding().recyclerView;
                AppUtils.setGone(recyclerView);
                return unit;
            }
            default: {
                // Any index other than 0 expects the argument to be an AlertDialogBuilder, and
                // another builder type fails the cast.
                AlertBuilder alert2 = (AlertBuilder) obj;
                LogoutDialogAction action = new LogoutDialogAction(activity, binding, 0);
                ((AlertDialogBuilder) alert2).yesButton(action);
                ((AlertDialogBuilder) alert2).noButton(null);
                return unit;
            }
        }
    }




}
