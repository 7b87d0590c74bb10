/*
 * inflate creates the main layout detached and keeps three references: the root and two children
 * looked up by id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ltd.finelink.chat.R;

/**
 * The main screen: the page pager above the bottom navigation.
 */
public final class TabPagerBinding implements ViewBinding {
    public final LinearLayout root;

    public final ViewPager pager;

    public final BottomNavigationView bottomNav;

    public TabPagerBinding(LinearLayout root, ViewPager pager, BottomNavigationView bottomNav) {
        this.root = root;
        this.pager = pager;
        this.bottomNav = bottomNav;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static TabPagerBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_main, null, false);
        // This uses plain findViewById rather than find, so a missing id leaves pager or bottomNav
        // null instead of throwing.
        return new TabPagerBinding((LinearLayout) root, root.findViewById(R.id.pager), root.findViewById(R.id.bottom_nav));
    }
}
