/*
 * Binds activity_user_point with required lookups. inflate lists the IDs, finds each under the
 * root and throws if any is missing. It then passes the views to the private constructor, which
 * casts them slot by slot into final fields. Unlike MemberBinding, no view is stored twice: the
 * ten one-letter TextView fields exist only under those names.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ltd.finelink.chat.R;

/**
 * The points screen (activity_user_point). The activity reaches its clickable rows by their short
 * names, the observers the state icons by their view names.
 */
public final class PlayerControlBinding implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout llInfo;
    public final TextView tvPoint;
    public final ImageView ivResultState;
    public final ImageView ivMessageState;
    public final ImageView ivPointsState;
    public final ImageView ivBalanceState;
    public final ImageView ivTokenState;
    public final ImageView ivTokenSecondState;
    /**
     * The one-letter fields s through h take ids[8] through ids[17] in the order the fields are
     * assigned in the constructor. Reordering either side rebinds them silently, since all ten are
     * TextView.
     */
    public final TextView s;
    public final TextView n;
    public final TextView i;
    public final TextView j;
    public final TextView k;
    public final TextView l;
    public final TextView m;
    public final TextView o;
    public final TextView q;
    public final TextView h;

    /**
     * The slot index must match the ID's position in inflate. For example, v[2] becomes
     * ivResultState, so ids[2] must name an ImageView or the cast throws ClassCastException.
     */
    private PlayerControlBinding(LinearLayout root, View[] v) {
        this.root = root;
        llInfo = (LinearLayout) v[0];
        tvPoint = (TextView) v[1];
        ivResultState = (ImageView) v[2];
        ivMessageState = (ImageView) v[3];
        ivPointsState = (ImageView) v[4];
        ivBalanceState = (ImageView) v[5];
        ivTokenState = (ImageView) v[6];
        ivTokenSecondState = (ImageView) v[7];
        s = (TextView) v[8];
        n = (TextView) v[9];
        i = (TextView) v[10];
        j = (TextView) v[11];
        k = (TextView) v[12];
        l = (TextView) v[13];
        m = (TextView) v[14];
        o = (TextView) v[15];
        q = (TextView) v[16];
        h = (TextView) v[17];
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static PlayerControlBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_user_point, null, false);
        int[] ids = {R.id.llInfo, R.id.tvPoint, R.id.ivResultState, R.id.ivMessageState, R.id.ivPointsState,
                R.id.ivBalanceState, R.id.ivTokenState, R.id.ivTokenSecondState, R.id.tvPointRule, R.id.tvVoiceGpt,
                R.id.tvVoiceChat, R.id.tvVoiceCosy2, R.id.tvVoiceCosy3, R.id.tvVoiceFish15, R.id.tvVoiceFish14,
                R.id.tvVoiceQwen3, R.id.tvPointShop, R.id.tvWatchAd};
        View[] views = new View[ids.length];
        for (int x = 0; x < ids.length; x++) {
            views[x] = ViewBindings.findChildViewById(root, ids[x]);
            // Stops at the first missing ID and names it via getResourceName. Views found before
            // it are discarded with the partly filled array.
            if (views[x] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[x]));
            }
        }
        return new PlayerControlBinding((LinearLayout) root, views);
    }
}
