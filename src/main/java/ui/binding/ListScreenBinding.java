/*
 * Binds activity_character_select. inflate builds the tree, looks up six children by ID and hands
 * them to the constructor in a fixed order. The one-letter fields get their views from the IDs
 * listed in inflate.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import ltd.finelink.chat.R;

/** The chat's character picker: back, clear, the "none chosen" hint and the list. */
public final class ListScreenBinding implements ViewBinding {
    public final LinearLayout root;

    public final ImageView b;

    public final TextView c;

    public final TextView d;

    public final SwipeRefreshLayout swipeRefreshLayout;

    public final TextView tvEmptyMsg;

    public final RecyclerView rvCharacters;

    public ListScreenBinding(LinearLayout root, ImageView b, TextView c, TextView d, SwipeRefreshLayout swipeRefreshLayout,
            TextView tvEmptyMsg, RecyclerView rvCharacters) {
        this.root = root;
        this.b = b;
        this.c = c;
        this.d = d;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvEmptyMsg = tvEmptyMsg;
        this.rvCharacters = rvCharacters;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ListScreenBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_character_select, null, false);
        // Order is positional: iv_back goes to b, tv_clear to c, tv_none to d and refresh_layout
        // to swipeRefreshLayout. c, d and tvEmptyMsg are all TextView, so reordering those IDs
        // compiles but moves views between fields. An ID absent from the layout yields null.
        return new ListScreenBinding((LinearLayout) root, root.findViewById(R.id.iv_back), root.findViewById(R.id.tv_clear),
                root.findViewById(R.id.tv_none), root.findViewById(R.id.refresh_layout), root.findViewById(R.id.tv_empty_msg),
                root.findViewById(R.id.rv_characters));
    }
}
