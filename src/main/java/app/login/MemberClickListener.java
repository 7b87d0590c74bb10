/*
 * Click handler whose index picks the destination from the member screen. 0 opens the LoginDialog,
 * 1 opens UserPointActivity, 2 opens OfficialViewActivity on the per_url string, and any other
 * value opens it on the renew_now string.
 */
package app.login;

import android.content.Intent;
import android.view.View;

import app.util.AppUtils;
import ltd.finelink.chat.R;
import ltd.finelink.chat.ui.browser.OfficialViewActivity;
import ltd.finelink.chat.ui.member.MemberActivity;
import ltd.finelink.chat.ui.member.point.UserPointActivity;

public final class MemberClickListener implements View.OnClickListener {
    public MemberClickListener(MemberActivity memberActivity, int i) {
        this.index = i;
        this.activity = memberActivity;
    }

    public final int index;
    public final MemberActivity activity;

    @Override
    public final void onClick(View v) {
        int i = this.index;
        MemberActivity activity = this.activity;
        switch (i) {
            case 0: {
                AppUtils.showFragment(activity, new LoginDialog());
                break;
            }
            case 1: {
                // Opens the points screen without extras.
                Intent intent = new Intent(activity, UserPointActivity.class);
                intent.addFlags(268435456);
                activity.startActivity(intent);
                break;
            }
            case 2: {
                Intent intent2 = new Intent(activity, OfficialViewActivity.class);
                intent2.addFlags(268435456);
                // The page to show is passed to OfficialViewActivity under the "url" extra and is
                // read from a string resource.
                intent2.putExtra("url", activity.getString(R.string.per_url));
                activity.startActivity(intent2);
                break;
            }
            case 3: {
                Intent intent3 = new Intent(activity, OfficialViewActivity.class);
                intent3.addFlags(268435456);
                intent3.putExtra("url", activity.getString(R.string.renew_now));
                activity.startActivity(intent3);
                break;
            }
            // Any index outside 0 to 3 behaves exactly like 3.
            default: {
                Intent intent4 = new Intent(activity, OfficialViewActivity.class);
                intent4.addFlags(268435456);
                intent4.putExtra("url", activity.getString(R.string.renew_now));
                activity.startActivity(intent4);
                break;
            }
        }
    }


}
