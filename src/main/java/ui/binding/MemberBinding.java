/*
 * Binds activity_member with strict lookups. inflate lists the required IDs and finds each below
 * the root. It fails fast if one is missing, then passes the array to the private constructor,
 * which casts each slot to its field type. Several views are stored twice, once under a
 * descriptive field and once under a one-letter field, so both names return the same instance.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ltd.finelink.chat.R;
import ltd.finelink.chat.ui.widget.image.CoverImageView;
import ltd.finelink.chat.ui.widget.recycler.scroller.FastScrollRecyclerView;

/**
 * The member screen (activity_member). The activity reaches its clickable views by their short
 * names, the observers by their view names; both point at the same views.
 */
public final class MemberBinding implements ViewBinding {
    public final LinearLayout root;
    public final CoverImageView ivAvatar;
    public final TextView tvSignUp;
    public final AppCompatImageView ivLogin;
    public final AppCompatImageView ivLogout;
    public final LinearLayout llInfo;
    public final TextView tvUserName;
    public final TextView tvEmail;
    public final TextView tvNickName;
    public final TextView tvPoint;
    public final TextView tvVipTip;
    public final LinearLayout llVip;
    public final TextView tvVipTime;
    public final TextView tvRenewNow;
    public final TextView tvPer;
    public final TextView tvRenew;
    public final FastScrollRecyclerView recyclerView;
    /**
     * Each one-letter field is set from the same array slot as a named field: c with tvSignUp, d
     * with ivLogout, f with tvPoint, g with ivLogin, i with recyclerView, m with tvRenewNow, n
     * with tvPer and p with tvRenew.
     */
    public final TextView c;
    public final AppCompatImageView d;
    public final TextView f;
    public final AppCompatImageView g;
    public final FastScrollRecyclerView i;
    public final TextView m;
    public final TextView n;
    public final TextView p;

    /**
     * Slot k holds the view for ids[k] in inflate, so the indices here and the positions in that
     * ID array must move together. For example, v[4] must be the llInfo LinearLayout; a mismatch
     * casts a view to the wrong class and throws ClassCastException.
     */
    private MemberBinding(LinearLayout root, View[] v) {
        this.root = root;
        ivAvatar = (CoverImageView) v[0];
        c = tvSignUp = (TextView) v[1];
        g = ivLogin = (AppCompatImageView) v[2];
        d = ivLogout = (AppCompatImageView) v[3];
        llInfo = (LinearLayout) v[4];
        tvUserName = (TextView) v[5];
        tvEmail = (TextView) v[6];
        tvNickName = (TextView) v[7];
        f = tvPoint = (TextView) v[8];
        tvVipTip = (TextView) v[9];
        llVip = (LinearLayout) v[10];
        tvVipTime = (TextView) v[11];
        m = tvRenewNow = (TextView) v[12];
        n = tvPer = (TextView) v[13];
        p = tvRenew = (TextView) v[14];
        i = recyclerView = (FastScrollRecyclerView) v[15];
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static MemberBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_member, null, false);
        int[] ids = {R.id.ivAvatar, R.id.tvSignUp, R.id.ivLogin, R.id.ivLogout, R.id.llInfo, R.id.tvUserName, R.id.tvEmail,
                R.id.tvNickName, R.id.tvPoint, R.id.tvVipTip, R.id.llVip, R.id.tvVipTime, R.id.tvRenewNow, R.id.tvPer,
                R.id.tvRenew, R.id.recyclerView};
        View[] views = new View[ids.length];
        for (int k = 0; k < ids.length; k++) {
            // findChildViewById searches the root's children and their descendants, not the root
            // itself, and returns null when nothing matches.
            views[k] = ViewBindings.findChildViewById(root, ids[k]);
            if (views[k] == null) {
                // Any missing ID aborts the whole binding and reports its resource name. A layout
                // change therefore surfaces at inflate time instead of as a later null field.
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[k]));
            }
        }
        return new MemberBinding((LinearLayout) root, views);
    }
}
