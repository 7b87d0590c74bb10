/*
 * Store screen that hosts a scrollable tab strip bound to a view pager of child pages. setupViews
 * styles the toolbar and tabs, links the TabLayout to the pager and then sets a lazily created
 * adapter. Every tab selection saves the tab's index to preferences.
 */
package app.download

import android.os.Bundle
import android.view.View
import app.context.appCtx
import app.ext.putPrefInt
import app.binding.bindingViews
import app.ui.accentColor
import theme.ThemeColors
import app.coroutine.AppUtils
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import java.util.HashMap
import ltd.finelink.chat.databinding.FragmentStoreBinding

class StoreFragment : CharacterHostFragment(), TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // Saves the selected index under "saveTabPosition". Unselect and reselect events are
        // ignored, so only the last selected tab is kept.
        putPrefInt(tab.position, appCtx, "saveTabPosition")
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    @JvmField val tabOne = 1

    @JvmField val tabTwo = 2

    @JvmField val tabThree = 3

    @JvmField val tabFour = 4

    @JvmField val tabIds = arrayOf(0, 1, 2, 3, 4)

    @JvmField val pageLimit =  5

    val binding by bindingViews(FragmentStoreBinding::bind)

    private val pagerAdapter by lazy {
        // Built with childFragmentManager, so the pages belong to this fragment rather than to the
        // activity.
        TabPagerAdapter(this, childFragmentManager)
    }

    private val tabLayout by lazy {
        binding.tabLayout
    }

    @JvmField val tabPositions = HashMap<Int, Fragment>()



    override fun setupViews(view: View, bundle: Bundle?) {

        bindToolbar(binding.toolBar.toolbar)

        AppUtils.setEdgeEffectColor(binding.viewPagerStore, ThemeColors.primaryColor(requireContext()))


        tabLayout.setTabIndicatorFullWidth(false)
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        tabLayout.setSelectedTabIndicatorColor(requireContext().accentColor)
        // The TabLayout is linked before the adapter is set at the end of this method, and it
        // fills its tabs when that adapter arrives.
        tabLayout.setupWithViewPager(binding.viewPagerStore)
        tabLayout.addOnTabSelectedListener(this)
        // Keeps one page on each side of the current page alive.
        binding.viewPagerStore.setOffscreenPageLimit(1)
        binding.viewPagerStore.setAdapter(pagerAdapter)


    }


}
