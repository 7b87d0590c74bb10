/*
 * Runs the startup screen: it draws an optional custom background, then decides whether to go
 * straight to the main screen, ask for missing permissions, or load a splash ad first. The ad path
 * is taken only when privacy has been accepted, the stored user service is missing or outside its
 * time window, and no permission needs asking. Once the ad is fetched, the SplashADListener
 * callbacks drive the rest: it is shown when loaded, and either its dismissal or its failure ends
 * in navigateToMain. onPause, onResume and onADDismissed share the adDismissed flag, so the main
 * screen is opened only when the ad is done and the activity is in the foreground.
 */
package ltd.finelink.chat.ui.welcome

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager

import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.constants.LoadAdParams
import com.qq.e.comm.util.AdError

import app.compat.NotchHelper
import state.AppPrefs
import app.runtime.AppRuntimeState
import app.database.AppContainer
import app.support.PermissionDescriptions
import app.support.loadBitmap
import app.support.releaseAd
import app.theme.Theme
import app.tokenizer.PrefsReader
import app.ui.accentColor
import app.ui.backgroundColor
import app.ui.gone
import app.ui.setVisible
import app.utils.fullScreen
import app.utils.getRealDisplayMetrics
import app.utils.setStatusBarColorAdaptive
import ui.binding.EmptyStateBinding

import ltd.finelink.chat.base.BaseActivity
import ltd.finelink.chat.help.config.ThemeConfig
import ltd.finelink.chat.ui.main.MainActivity

import java.util.ArrayList
import java.util.HashMap

/**
 * 引导页
 */
open class WelcomeActivity : BaseActivity<EmptyStateBinding>(), SplashADListener {

    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * Created in onActivityCreated only on the ad path, so it stays null when the screen skips
     * straight to the main screen.
     */
    private var splashAd: SplashAD? = null

    /**
     * Handshake flag: onResume sets it true and onPause sets it false, so onADDismissed navigates
     * at once while in the foreground; if dismissal arrives while paused, it only sets the flag
     * and the next onResume navigates.
     */
    private var adDismissed = false

    /**
     * Set just before the ad request so onNoAD can measure how long the failed load took.
     */
    private var loadStartTime = 0L

    /**
     * Fixed true, so fetchFullScreenAdOnly and showFullScreenAd are the branches that run.
     */
    private val fullScreenAd = true

    /**
     * Total time in milliseconds the screen stays up after a failed ad load, counted from
     * loadStartTime.
     */
    private val maxSplashDuration = 1000

    /**
     * Chooses between the two layouts in setupSystemUi; it is overwritten from the
     * "splashAdNotchAdaptation" preference before use.
     */
    private var notchAdaptation = true

    override val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        EmptyStateBinding.inflate(layoutInflater)
    }

    /**
     * Goes edge to edge and adapts the status and navigation bars to the background colour.
     */
    override fun setupStatusBar() {
        fullScreen()
        setStatusBarColorAdaptive(backgroundColor, true, isPrimaryMode = fullScreen)
        setupNavigationBar()
    }

    /**
     * When "customWelcome" is on, loads the image saved for the current theme, scaled to the real
     * screen size, and makes it the window background. If the path is missing or any step throws
     * inside runCatching, it falls back to the base background.
     */
    override fun applyWelcomeBackground() {
        if (PrefsReader.getBoolean(this, "customWelcome", false)) {
            kotlin.runCatching {
                when (ThemeConfig.getTheme()) {
                    Theme.Dark -> {
                        // 获取暗黑模式图片
                        PrefsReader.getString(this, "welcomeImagePathDark", null)?.let {
                            val dm = windowManager.getRealDisplayMetrics()
                            // 设置背景和 Logo
                            val bitmap = it.loadBitmap(dm.widthPixels, dm.heightPixels)
                            binding.apply {
                                // The text preference drives both tvIChat and tvGzh, so the two
                                // always show or hide together.
                                tvIChat.setVisible(PrefsReader.getBoolean(this@WelcomeActivity, "welcomeShowTextDark", false))
                                ivBook.setVisible(PrefsReader.getBoolean(this@WelcomeActivity, "welcomeShowIconDark", false))
                                tvGzh.setVisible(PrefsReader.getBoolean(this@WelcomeActivity, "welcomeShowTextDark", false))
                            }
                            window.decorView.background = BitmapDrawable(resources, bitmap)
                            // runCatching and let are inline, so this returns from
                            // applyWelcomeBackground itself and skips the base background below.
                            return
                        }
                    }

                    else -> {
                        // 获取默认图片
                        PrefsReader.getString(this, "welcomeImagePath", null)?.let {
                            val dm = windowManager.getRealDisplayMetrics()
                            // 设置背景和 Logo
                            val bitmap = it.loadBitmap(dm.widthPixels, dm.heightPixels)
                            binding.apply {
                                tvIChat.setVisible(PrefsReader.getBoolean(this@WelcomeActivity, "welcomeShowText", false))
                                ivBook.setVisible(PrefsReader.getBoolean(this@WelcomeActivity, "welcomeShowIcon", false))
                                tvGzh.setVisible(PrefsReader.getBoolean(this@WelcomeActivity, "welcomeShowText", false))
                            }
                            window.decorView.background = BitmapDrawable(resources, bitmap)
                            return
                        }
                    }
                }
            }
        }

        super.applyWelcomeBackground()
    }

    /**
     * Decides what the welcome screen leads to; each branch ends in navigateToMain, directly or
     * through the permission result or the ad callbacks.
     */
    override fun onActivityCreated() {
        binding.ivBook.setColorFilter(accentColor)
        binding.background.setBackgroundColor(accentColor)

        // If the activity was brought to the front of an existing task, it closes at once and does
        // not run the startup flow again.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }
        // Without privacy consent, nothing is checked or loaded and the delayed jump at the end
        // runs.
        if (AppPrefs.preferences.getBoolean("privacyPolicyOk", false)) {
            val userInfo = AppContainer.getDatabase().userInfoDao().getUserInfoById(AppRuntimeState.currentUserId())
            val userService = userInfo?.let {
                //看看用户是否过期
                AppContainer.getDatabase().userServiceDao().getByUserId(it.id)
            }
            // Any missing record, or a window not yet open or already closed, sends the flow to
            // permissions or the ad. For example, endTime one hour ago fails the check, while
            // startTime yesterday and endTime tomorrow skips to the delayed jump.
            if (userInfo == null || userService == null || userService.startTime >= System.currentTimeMillis() || userService.endTime <= System.currentTimeMillis()) {
                val permissions: MutableList<String> = ArrayList()
                val perUse: MutableList<String> = ArrayList()
                // 获取应用的权限列表
                try {
                    val packageManager = packageManager
                    val packageInfo = packageManager.getPackageInfo(
                        packageName, PackageManager.GET_PERMISSIONS
                    )
                    val list = packageInfo.requestedPermissions
                    // requestedPermissions can be null when the manifest declares none, so orEmpty
                    // keeps perUse empty and no permission is asked for.
                    perUse.addAll(list.orEmpty())
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }

                // SDK < 31 时处理存储权限
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    // 1、存储权限
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && perUse.isNotEmpty() && perUse.contains(
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                    ) {
                        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                    }
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && perUse.isNotEmpty() && perUse.contains(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    ) {
                        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                }
                // 2、位置权限
                if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && perUse.isNotEmpty() && perUse.contains(
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                ) {
                    permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                }

                // 无需申请权限时加载开屏广告
                if (permissions.size == 0) {
                    loadStartTime = System.currentTimeMillis()
                    Log.d("welcome", "getSplashAd: BiddingToken ")
                    splashAd = if (!TextUtils.isEmpty("")) {
                        SplashAD(
                            this,
                            "YOUR_SPLASH_POS_ID",
                            this,
                            0,
                            ""
                        )
                    } else {
                        SplashAD(
                            this, "YOUR_SPLASH_POS_ID", this, 0
                        )
                    }
                    val adParams = LoadAdParams()
                    val extraInfo = HashMap<String, String>()
                    extraInfo["custom_key"] = "splash"
                    extraInfo["staIn"] = "com.example.app"
                    adParams.setDevExtra(extraInfo)
                    splashAd?.setLoadAdParams(adParams)
                    // parseBoolean gives true only for "true" in any letter case, so any other
                    // stored text turns notch adaptation off.
                    notchAdaptation = java.lang.Boolean.parseBoolean(
                        getSharedPreferences(application.packageName, MODE_PRIVATE)
                            .getString("splashAdNotchAdaptation", "true")
                    )
                    // Must follow the preference read above, because setupSystemUi picks its
                    // layout from notchAdaptation.
                    setupSystemUi()
                    if (!fullScreenAd) {
                        splashAd!!.fetchAdOnly()
                    } else {
                        splashAd!!.fetchFullScreenAdOnly()
                    }
                } else {
                    // 申请缺少的权限
                    requestPermissions(
                        permissions.toTypedArray(),
                        1024
                    )
                }
                // Prevents the delayed jump below from also firing while permissions or the ad are
                // pending.
                return
            }
        }
        // Opens the main screen after 600 ms so the welcome view is seen briefly.
        binding.root.postDelayed(
            {
                navigateToMain()
            }, 600
        )
    }

    /**
     * Sets window flags for the ad. Without notch adaptation it keeps a stable layout only. With
     * it, bars are hidden and content runs fullscreen, and on Android 9+ it may draw into the
     * cutout. In both cases a listener puts the flags back if the system clears them.
     */
    private fun setupSystemUi() {
        val statusBar: Window
        val uiOptions: Int
        val lp: WindowManager.LayoutParams // for cutout adaptation
        if (!notchAdaptation) {
            // 不在刘海屏幕绘制广告
            val options = View.SYSTEM_UI_FLAG_LAYOUT_STABLE

            statusBar = window
            statusBar.decorView.systemUiVisibility = options
            statusBar.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
                if (visibility and View.SYSTEM_UI_FLAG_LAYOUT_STABLE == 0) {
                    window.decorView.systemUiVisibility = options
                }
            }
        } else {
            val sdk = Build.VERSION.SDK_INT

            statusBar = window
            uiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            statusBar.decorView.systemUiVisibility = uiOptions
            statusBar.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
                if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
                    // Immersive sticky still lets a swipe bring bars back; when FULLSCREEN is
                    // cleared, the full flag set is applied again.
                    window.decorView.systemUiVisibility = uiOptions
                }
            }
            // for notch in Android 9.0
            if (sdk >= Build.VERSION_CODES.P) {
                lp = statusBar.attributes
                NotchHelper.applyDisplayCutout(lp)
                // Assigning the attributes back is what makes the window take up the changed
                // cutout mode.
                statusBar.attributes = lp
            }
        }
    }

    /** Whatever was granted, the app goes on to the main screen. */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        navigateToMain()
    }

    /**
     * The activity finishes after starting the main screen, so Back does not return to the welcome
     * screen.
     */
    private fun navigateToMain() {
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    override fun onADClicked() {
        Log.i("AD_DEMO", "SplashADClicked")
    }

    /**
     * Navigates only if the activity is in the foreground (flag true from onResume). Otherwise it
     * leaves the flag set so the next onResume navigates.
     */
    override fun onADDismissed() {
        Log.i("AD_DEMO", "DISMISS")
        if (adDismissed) {
            navigateToMain()
        } else {
            adDismissed = true
        }
    }

    override fun onADExposure() {
        Log.i("AD_DEMO", "SplashADExposure")
    }

    /**
     * Logs bidding info, then shows the ad inside splashContainer; because fullScreenAd is true,
     * the full-screen call runs and returns.
     */
    override fun onADLoaded(expireTimestamp: Long) {
        val eCPMLevel = splashAd!!.getECPMLevel()
        val eCPM = splashAd!!.getECPM()
        val testExtraInfo = splashAd!!.extraInfo["mp"]
        val req_id = splashAd!!.extraInfo["request_id"]
        Log.i(
            "AD_DEMO", "SplashADFetch"
                    + " expireTimestamp: " + expireTimestamp
                    + ", eCPMLevel = " + eCPMLevel
                    + ", ECPM: " + eCPM
                    + ", testExtraInfo:" + testExtraInfo
                    + ", request_id:" + req_id
        )
        val descriptions = PermissionDescriptions.descriptions
        if (fullScreenAd) {
            splashAd?.showFullScreenAd(binding.splashContainer)
            return
        }
        splashAd?.showAd(binding.splashContainer)
    }

    /**
     * Hides tvGzh while the ad is on screen.
     */
    override fun onADPresent() {
        Log.i("AD_DEMO", "SplashADPresent")
        binding.tvGzh.gone()
    }

    override fun onADTick(millisUntilFinished: Long) {
        Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms")
    }

    /**
     * Releases the ad and keeps the screen up only for whatever remains of maxSplashDuration. For
     * example, a load that took 400 ms waits 600 ms more, and one that took 1500 ms navigates
     * after 0 ms.
     */
    override fun onNoAD(adError: AdError?) {
        @SuppressLint("DefaultLocale") val text = String.format(
            "LoadSplashADFail, eCode=%d, errorMsg=%s",
            adError?.errorCode,
            adError?.errorMsg
        )
        releaseAd(splashAd)
        Log.i("AD_DEMO", text)
        val loadAdCost = System.currentTimeMillis() - loadStartTime
        val remainingTime =
            if (loadAdCost > maxSplashDuration) 0L else (maxSplashDuration - loadAdCost).toLong()
        binding.root.postDelayed(
            {
                navigateToMain()
            }, remainingTime
        )
    }

    override fun onPause() {
        super.onPause()
        // Marks the activity as away, so an ad dismissal during the pause is held until onResume.
        adDismissed = false
    }

    override fun onResume() {
        Log.i("AD_DEMO", "on resume")
        super.onResume()
        // Rereads the notch preference; the window flags already set by setupSystemUi are not
        // applied again here.
        notchAdaptation = java.lang.Boolean.parseBoolean(
            getSharedPreferences(application.packageName, MODE_PRIVATE)
                .getString("splashAdNotchAdaptation", "true")
        )
        // A dismissal that arrived while paused is acted on now; afterwards the flag is set true
        // to mark the activity as in the foreground.
        if (adDismissed) {
            navigateToMain()
        }
        adDismissed = true
    }

}
