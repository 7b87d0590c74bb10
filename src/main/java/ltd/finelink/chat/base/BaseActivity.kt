package ltd.finelink.chat.base

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.theme.Theme
import app.ui.backgroundColor
import app.utils.fullScreen
import app.utils.setStatusBarColorAdaptive
import ltd.finelink.chat.R
import ltd.finelink.chat.ui.widget.TitleBar

/**
 * Base of the app's activities: the theme, the binding's root as content, the system bars, then
 * the subclass's hooks. The subclasses name their hooks differently; each name is one hook here,
 * called in turn: the views first, then the observers.
 */
abstract class BaseActivity<VB : ViewBinding>(
    @JvmField val fullScreen: Boolean = true,
    private val theme: Theme = Theme.Auto,
    toolBarTheme: Theme = Theme.Auto,
    private val transparent: Boolean = false
) : AppCompatActivity() {

    abstract val binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        when (theme) {
            Theme.Dark -> setTheme(R.style.AppTheme_Dark)
            Theme.Light -> setTheme(R.style.AppTheme_Light)
            Theme.Auto -> Unit
        }
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The layout's own title bar (a fragment's comes later and keeps its own menu) shows the options menu.
        titleBarOf(binding.root)?.let { setSupportActionBar(it.toolbar) }
        setupStatusBar()
        applyWelcomeBackground()
        onActivityCreated()
        initView()
        initViews()
        setupViews()
        bindViews()
        initObservers()
        observeEventBus()
        subscribeLiveEvents()
        observeLiveBus()
        observeLiveEvents()
        registerEventObservers()
    }

    private fun titleBarOf(view: View): TitleBar? = when (view) {
        is TitleBar -> view
        is ViewGroup -> view.children.firstNotNullOfOrNull { titleBarOf(it) }
        else -> null
    }

    open fun onActivityCreated() {}
    open fun initView() {}
    open fun initViews() {}
    open fun setupViews() {}
    open fun bindViews() {}
    open fun initObservers() {}
    open fun observeEventBus() {}
    open fun subscribeLiveEvents() {}
    open fun observeLiveBus() {}
    open fun observeLiveEvents() {}
    open fun registerEventObservers() {}

    open fun setupStatusBar() = applyWindowStyle()

    /** Content under the status bar when fullScreen, the bars in the window's colour. */
    open fun applyWindowStyle() {
        if (fullScreen) fullScreen()
        setStatusBarColorAdaptive(backgroundColor, transparent, fullScreen)
        setupNavigationBar()
    }

    fun setupNavigationBar() {
        window.navigationBarColor = backgroundColor
    }

    /** The window's background: the theme's colour. */
    open fun applyWelcomeBackground() {
        window.decorView.setBackgroundColor(backgroundColor)
    }

    final override fun onCreateOptionsMenu(menu: Menu): Boolean = onCompatCreateOptionsMenu(menu)
    open fun onCompatCreateOptionsMenu(menu: Menu): Boolean = onCreateMenu(menu)
    open fun onCreateMenu(menu: Menu): Boolean = createOptionsMenu(menu)
    open fun createOptionsMenu(menu: Menu): Boolean = super.onCreateOptionsMenu(menu)

    final override fun onOptionsItemSelected(item: MenuItem): Boolean = onCompatOptionsItemSelected(item)
    open fun onCompatOptionsItemSelected(item: MenuItem): Boolean = onMenuItemSelected(item)
    open fun onMenuItemSelected(item: MenuItem): Boolean = optionsItemSelected(item)
    open fun optionsItemSelected(item: MenuItem): Boolean = onMenuSelected(item)
    open fun onMenuSelected(item: MenuItem): Boolean = super.onOptionsItemSelected(item)
}
