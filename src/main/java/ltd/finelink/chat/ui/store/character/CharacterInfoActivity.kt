/*
 * Shows a store character's details, loading it from the launching intent, with pull-to-refresh
 * and purchase. After a purchase succeeds on the IO dispatcher, the character id is posted under
 * the "upStoreCharacter" bus key. This activity also observes that key, so each successful
 * purchase ends in a reload.
 */
package ltd.finelink.chat.ui.store.character

import kotlinx.coroutines.Dispatchers
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import app.character.detail.CharacterInfoViewModel
import theme.ThemeColors
import com.jeremyliao.liveeventbus.LiveEventBus
import app.character.detail.CharacterInfoCallback
import app.support.CallbackObserver
import dialogs.LoadingDialog
import ui.binding.CharacterInfoBinding
import ltd.finelink.chat.R
import ltd.finelink.chat.base.VMBaseActivity
import app.support.ToastUtil
import app.theme.Theme

/**
 * 角色信息界面
 */
class CharacterInfoActivity :
    VMBaseActivity<CharacterInfoBinding, CharacterInfoViewModel>(toolBarTheme = Theme.Dark) {

    /**
     * Inflated on first access; the synchronized lock makes concurrent first reads share one
     * instance.
     */
    override val binding: CharacterInfoBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        CharacterInfoBinding.inflate(layoutInflater)
    }

    val viewModel by viewModels<CharacterInfoViewModel>()

    @JvmField
    val titleLazy = lazy { LoadingDialog(this) }

    /**
     * Any String posted under this key triggers a reload; the payload itself is ignored, and
     * delivery follows this activity's lifecycle.
     */
    override fun observeLiveBus() {
        val observable = LiveEventBus.get("upStoreCharacter", String::class.java)
        observable.observe(this) {
            viewModel.refreshCharacter()
        }
    }

    override fun onActivityCreated() {
        // 背景颜色资源
        binding.contentView.setBackgroundResource(2131100790)
        binding.refreshLayout.setColorSchemeColors(ThemeColors.accentColor(this))
        binding.titleBar.setBgColor(ThemeColors.primaryColor(this))
        binding.headerView.setBackgroundColor(ThemeColors.primaryColor(this))
        // Both observers on characterLiveData fire on each new value; a null character clears the
        // title.
        viewModel.characterLiveData.observe(this) {
            binding.titleBar.title = it?.name
        }
        viewModel.characterLiveData.observe(this, CallbackObserver(0, CharacterInfoCallback(this, 1)))
        // Any detail update ends the pull-to-refresh spinner.
        viewModel.detailLiveData.observe(this) {
            binding.refreshLayout.isRefreshing = false
        }
        val job = viewModel.execute {
            viewModel.loadCharacter(intent)
        }
        // 设置任务回调
        job.onSuccess {
            // Runs only from the job's success callback, after loadCharacter(intent) has finished.
            viewModel.onCharacterLoaded()
        }
        binding.run {
            // 下拉刷新的回调
            refreshLayout?.setOnRefreshListener {
                // The spinner is cleared at once rather than waiting for detailLiveData.
                refreshLayout.isRefreshing = false
                viewModel.refreshCharacter()
            }
            actionButton.setOnClickListener {
                purchaseCharacter()
            }
        }
    }

    /**
     * 选项菜单初始化
     */
    override fun onCompatCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.character_info, menu)
        return super.onCompatCreateOptionsMenu(menu)
    }

    /**
     * 选项菜单点击事件
     */
    override fun onCompatOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The share item starts the same purchase flow as the action button.
            R.id.menu_share -> purchaseCharacter()
        }
        // Super's result is returned whether or not the item matched.
        return super.onCompatOptionsItemSelected(item)
    }

    fun purchaseCharacter() {
        // Reads the value current at click time; a null value only shows a toast.
        val character = viewModel.characterLiveData.value
        if (character == null) {
            ToastUtil.show(viewModel.context, "book is null")
        }
        if (character != null) {
            val job = viewModel.execute(executeContext = Dispatchers.IO) {
                viewModel.purchase(character)
            }
            job.onSuccess {
                // Received by observeLiveBus, which calls refreshCharacter.
                LiveEventBus.get<String>("upStoreCharacter").post(character.id.toString())
            }
        }
    }
}
