/*
 * Pager adapter for StoreFragment's tabs. The tab index fields held by the host decide which list
 * fragment and which title each position gets, the host's pageLimit sets the page count, and each
 * instantiated fragment is recorded in the host's tabPositions map under that position's entry in
 * tabIds.
 */
package app.download;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import ui.character.CharacterListFragment;
import app.live2d.list.Live2dListFragment;
import app.llm.ui.LlmListFragment;
import app.speaker.SpeakerListFragment;
import app.tts.ui.ModelListHost;
import app.ui.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

public final class TabPagerAdapter extends FragmentPagerAdapter {
    public final StoreFragment host;

    public TabPagerAdapter(StoreFragment storeFragment, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.host = storeFragment;
    }

    @Override
    public final BaseFragment getItem(int position) {
        StoreFragment storeFragment = this.host;
        BaseFragment fragment;
        // Position 0 is tested first, so it is always an LlmListFragment even if a tab field also
        // equals 0; a position matching no tab field falls back to LlmListFragment too.
        if (position == 0) {
            fragment = new LlmListFragment(position);
        } else if (position == storeFragment.tabOne) {
            fragment = new CharacterListFragment();
            // Only these pages get a "position" argument; LlmListFragment receives its position
            // through the constructor.
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
        } else if (position == storeFragment.tabTwo) {
            fragment = new ModelListHost();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
        } else if (position == storeFragment.tabThree) {
            fragment = new SpeakerListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
        } else if (position == storeFragment.tabFour) {
            fragment = new Live2dListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
        } else {
            fragment = new LlmListFragment(position);
        }
        return fragment;
    }

    @Override
    public final int getCount() {
        return this.host.pageLimit;
    }

    @Override
    public final int getItemPosition(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "any");
        // -1 equals PagerAdapter.POSITION_UNCHANGED, so notifyDataSetChanged keeps existing page
        // fragments in place instead of recreating them.
        return -1;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Intrinsics.checkNotNullParameter(container, "container");
        // super returns the fragment the manager already holds for this position when there is
        // one, so after recreation the map entry points at that restored instance; tabIds needs at
        // least pageLimit entries or this lookup throws.
        Fragment item = (Fragment) super.instantiateItem(container, position);
        this.host.tabPositions.put(this.host.tabIds[position], item);
        return item;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        StoreFragment storeFragment = this.host;
        // The checks run in the same order as in getItem, so each title matches its page's
        // fragment; the last resource covers positions that match no tab field.
        int i = position == 0 ? 2131886492 : position == storeFragment.tabOne ? 2131886211 : position == storeFragment.tabTwo ? 2131886990 : position == storeFragment.tabThree ? 2131886999 : position == storeFragment.tabFour ? 2131886205 : 2131886378;
        Context r = storeFragment.getContext();
        String string;
        if (r != null) {
            string = r.getString(i);
        } else {
            string = null;
        }
        // Throws when storeFragment.getContext() returns null, because no title can be resolved.
        Intrinsics.checkNotNull(string);
        return string;
    }
}
