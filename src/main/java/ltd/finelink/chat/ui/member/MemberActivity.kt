/*
 * Member screen that routes three event-bus channels and three AuthViewModel result streams to
 * MemberObserver handlers chosen by index. It attaches MemberClickListener or LoginClickListener
 * instances to the bound views. bindViews also restyles two text views and starts loading the
 * current user through the view model. The options menu shows a markdown text dialog read from an
 * asset.
 */
package ltd.finelink.chat.ui.member

import android.graphics.Typeface
import android.util.TypedValue.COMPLEX_UNIT_DIP
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import app.login.AuthViewModel
import app.login.FeatureAdapter
import app.login.FeatureDirectoryProvider
import app.login.LoadCurrentUserSuspend
import app.login.HighlightRunnable
import app.login.LoginClickListener
import app.login.MemberClickListener
import app.login.MemberContract
import app.login.MemberObserver
import app.support.CallbackObserver
import app.support.ToastUtil
import app.util.AppUtils as FragmentUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import dialogs.TextMode
import dialogs.TextDialog
import ltd.finelink.chat.R
import ltd.finelink.chat.base.VMBaseActivity
import ltd.finelink.chat.data.entities.ExtFeature
import ltd.finelink.chat.data.entities.UserInfo
import ui.binding.MemberBinding

private typealias ObserverWrapper = CallbackObserver<Any?>

class MemberActivity : VMBaseActivity<MemberBinding, AuthViewModel>(),
    MemberContract {

    // Inflated once, on first access; the synchronized lazy stops two concurrent first reads from
    // inflating twice.
    override val binding: MemberBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MemberBinding.inflate(layoutInflater) }

    // The field holds the Lazy itself, so callers read adapter.value; bindViews reads it, and that
    // read builds the FeatureAdapter.
    @JvmField val adapter = lazy { FeatureAdapter(this, this) }

    @JvmField val emptyLazy = lazy(FeatureDirectoryProvider.instance)

    val viewModel: AuthViewModel by viewModels()

    // Each handler is tied to this activity's lifecycle through observe(this, ...); MemberObserver
    // indices 0 to 2 select which event it handles.
    override fun observeEventBus() {
        LiveEventBus.get("userLogin", UserInfo::class.java).observe(this, CallbackObserver(0, MemberObserver(this, 0)))
        LiveEventBus.get("upFeatureDownload", ExtFeature::class.java).observe(this, CallbackObserver(0, MemberObserver(this, 1)))
        LiveEventBus.get("finisFeatureDownload", ExtFeature::class.java).observe(this, CallbackObserver(0, MemberObserver(this, 2)))
    }

    override fun bindViews() {
        // The view-model results continue the MemberObserver numbering with indices 3 to 5.
        viewModel.loginResult.observe(this, ObserverWrapper(14, MemberObserver(this, 3)))
        viewModel.sendCodeResult.observe(this, ObserverWrapper(14, MemberObserver(this, 4)))
        viewModel.logoutResult.observe(this, ObserverWrapper(14, MemberObserver(this, 5)))
        // post puts the restyling on the view's message queue, so it runs after the layout work
        // already pending.
        binding.n.post {
            binding.n.setTextSize(COMPLEX_UNIT_DIP, 26F)
            binding.n.typeface=Typeface.DEFAULT_BOLD
        }
        binding.p.post(Runnable {
            binding.p.setTextSize(COMPLEX_UNIT_DIP, 26F)
        })
        binding.tvSignUp.post(HighlightRunnable(this, 0))
        binding.tvVipTip.post(HighlightRunnable(this, 1))
        val loadingText = getString(R.string.signature)
        // Load the member data, then attach the follow-up task to the running job
        val coroutine = viewModel.execute(block = LoadCurrentUserSuspend(viewModel, loadingText, null))
        // If the load fails, a toast shows the error's localized message.
        coroutine.onError { ToastUtil.show(viewModel.context, it.localizedMessage) }
        binding.c.setOnClickListener(MemberClickListener(this, 0))
        // g and d both get LoginClickListener, but with the two arguments in opposite order, so
        // each uses a different constructor.
        binding.g.setOnClickListener(LoginClickListener(binding,this))
        binding.f.setOnClickListener(MemberClickListener(this, 1))
        binding.d.setOnClickListener(LoginClickListener(this, binding))
        binding.n.setOnClickListener(MemberClickListener(this, 2))
        binding.p.setOnClickListener(MemberClickListener(this, 3))
        binding.m.setOnClickListener(MemberClickListener(this, 4))
        binding.i.adapter=adapter.value
    }

    override fun onCompatCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_about, menu)
        return super.onCompatCreateOptionsMenu(menu)
    }

    override fun onCompatOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_about) {
            val title: String = getString(R.string.dataprivacy)
            val assetName: String = getString(R.string.dataprivacy_file)
            // The whole asset is read into memory and decoded as UTF-8; use closes the stream even
            // if reading throws.
            val content: String = assets.open(assetName).use { it.readBytes() }.toString(Charsets.UTF_8)
            FragmentUtil.showFragment(this,TextDialog(title, content, TextMode.MD))
        }
        // Super still runs after the dialog opens, so the base class also handles the item.
        return super.onCompatOptionsItemSelected(item)
    }
}
