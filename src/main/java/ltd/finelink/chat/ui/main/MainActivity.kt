package ltd.finelink.chat.ui.main

import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.view.menu.MenuBuilder
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import app.main.ui.MainLazyInit
import app.main.ui.MainStartupTask
import app.ui.BaseViewModel
import app.ui.delegate.MultiModeDelegate
import com.google.android.material.navigation.NavigationBarView
import kotlinx.coroutines.launch
import ltd.finelink.chat.base.VMBaseActivity
import ui.binding.TabPagerBinding

/**
 * The main screen: its pages in a pager, switched by the bottom navigation (MultiModeDelegate mode
 * 27), and the startup steps (MainStartupTask).
 */
class MainActivity : VMBaseActivity<TabPagerBinding, BaseViewModel>(), NavigationBarView.OnItemSelectedListener {

    override val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TabPagerBinding.inflate(layoutInflater) }

    val vm: BaseViewModel by viewModels()

    /** The pages in pager order: the store, then the page of the second item. */
    @JvmField
    val pageOrder = arrayOf(0, 1)

    /** The page the second item of the bottom navigation shows. */
    @JvmField
    val alternatePage = 1

    private val adapter by lazy(MainLazyInit(this, 0))

    private val pointBadge by lazy(MainLazyInit(this, 1))

    override fun onActivityCreated() {
        binding.pager.adapter = adapter as PagerAdapter
        binding.bottomNav.setOnItemSelectedListener(this)
        pointBadge
        lifecycleScope.launch { MainStartupTask(this@MainActivity).run() }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean =
        MultiModeDelegate(this, 27).onMenuItemSelected(binding.bottomNav.menu as MenuBuilder, item)
}
