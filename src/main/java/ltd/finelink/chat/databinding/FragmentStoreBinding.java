/*
 * Binds the store screen's layout: a title bar, a tab strip and the pager the tabs switch between,
 * all under a LinearLayout root. bind finds them in that order and throws on the first one absent,
 * naming its resource, so a binding once built has no null view.
 */
package ltd.finelink.chat.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ltd.finelink.chat.R;
import ltd.finelink.chat.ui.widget.TitleBar;

public final class FragmentStoreBinding implements ViewBinding {
    public final LinearLayout root;

    /**
     * Holds the whole TitleBar widget, not the toolbar inside it that DialogRecyclerViewBinding
     * keeps.
     */
    public final TitleBar toolBar;

    public final TabLayout tabLayout;

    public final ViewPager viewPagerStore;

    public FragmentStoreBinding(LinearLayout root, TitleBar toolBar, TabLayout tabLayout, ViewPager viewPagerStore) {
        this.root = root;
        this.toolBar = toolBar;
        this.tabLayout = tabLayout;
        this.viewPagerStore = viewPagerStore;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentStoreBinding bind(View rootView) {
        int id = R.id.title_bar;
        TitleBar toolBar = ViewBindings.findChildViewById(rootView, id);
        if (toolBar == null) {
            throw missing(rootView, id);
        }
        id = R.id.tab_layout;
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
        if (tabLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.view_pager_store;
        ViewPager viewPagerStore = ViewBindings.findChildViewById(rootView, id);
        if (viewPagerStore == null) {
            throw missing(rootView, id);
        }
        return new FragmentStoreBinding((LinearLayout) rootView, toolBar, tabLayout, viewPagerStore);
    }

    /**
     * Returns the exception for the caller to throw; getResourceName turns the numeric id into its
     * package:type/name form for the message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
