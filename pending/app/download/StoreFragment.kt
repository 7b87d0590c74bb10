package app.download

import android.os.Bundle
import android.view.View
import app.core.appCtx
import app.ext.putPrefInt
import app.ext.viewBinding
import app.view.accentColor
import app.view.primaryColor
import app.view.setEdgeEffectColor
import com.google.android.material.tabs.TabLayout
import java.util.HashMap
import ltd.finelink.chat.databinding.FragmentStoreBinding

class StoreFragment : CharacterHostFragment(), TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // Every selection overwrites the saved position under "saveTabPosition".
        putPrefInt(tab.position, appCtx, "saveTabPosition")
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    private val tabOne = 1

    private val tabTwo = 2

    private val tabThree = 3

    private val tabFour = 4

    /**
     * The adapter gets one page for each entry, so there are five pages here.
     */
    private val tabs = arrayOf(0, 1, 2, 3, 4)

    private val pageLimit =  5

    private val binding by viewBinding(FragmentStoreBinding::bind)

    private val pagerAdapter by lazy {
        PagerAdapters(childFragmentManager, tabs)
    }

    private val tabLayout by lazy {
        binding.tabLayout
    }

    private val tabPositions = HashMap<String, Int>()



    override fun setupViews(view: View, bundle: Bundle?) {

        setSupportToolbar(binding.toolBar.toolbar)

        binding.viewPagerStore.setEdgeEffectColor(primaryColor)


        tabLayout.setTabIndicatorFullWidth(false)
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        tabLayout.setSelectedTabIndicatorColor(requireContext().accentColor)
        // The tabs are linked before the adapter is set. TabLayout watches for adapter changes, so
        // the tabs still fill in when setAdapter runs.
        tabLayout.setupWithViewPager(binding.viewPagerStore)
        binding.viewPagerStore.setOffscreenPageLimit(1)
        binding.viewPagerStore.setAdapter(pagerAdapter)


    }


}
