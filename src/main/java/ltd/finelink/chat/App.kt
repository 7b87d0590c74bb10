/*
 * Sets up app-wide state when the process starts. It publishes itself as the shared app context,
 * starts logging, saves a snapshot of the starting configuration, registers notification channels
 * and configures the event bus. It then applies the day/night theme and launches background
 * startup jobs. Each later configuration change is compared with the saved snapshot, so the theme
 * is only reapplied when the UI mode differs. The ad SDK is only set up once the privacy
 * preference is true.
 */
package ltd.finelink.chat

import app.context.appContext
import app.context.getAppContext
import app.config.SyncDataJob
import app.coroutines.JobOwner
import config.UrlLoadTask
import logging.AppLog
import app.tokenizer.PrefsReader
import app.init.GdtStartListener
import app.init.LiveEventBusLogger
import app.init.StartupInitCoroutine
import state.AppPrefs
import app.runtime.AppRuntimeState
import app.info.AppInfoHelper
import app.util.CommonUtils
import android.app.Application
import android.app.Notification.VISIBILITY_PUBLIC
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.res.Configuration
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.setting.GlobalSetting
import kotlinx.coroutines.CoroutineScope
import ltd.finelink.chat.help.config.ThemeConfig

class App : Application() {

    /**
     * Holds the configuration from the previous callback; it is first set in onCreate, and reading
     * it before then would throw because it is lateinit.
     */
    lateinit var oldConfig: Configuration

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Check if day/night configuration changed
        if (newConfig.diff(oldConfig) and android.content.pm.ActivityInfo.CONFIG_UI_MODE != 0) {
            // Apply day/night theme change
            ThemeConfig.applyDayNight(this)
        }
        // A copy is stored so the next diff compares against this state rather than a later
        // changed object.
        oldConfig = Configuration(newConfig)
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first so later steps, such as createNotificationChannels through
        // getAppContext(), can reach the context.
        appContext = this
        AppLog.log("App", "onCreate")
        AppLog.setup()
        oldConfig = Configuration(resources.configuration)
        UrlLoadTask(this)
        createNotificationChannels()
        // Observers get events even while their lifecycle is inactive, and events are not cleared
        // automatically when observers go away.
        val bus = LiveEventBus.config()
            .lifecycleObserverAlwaysActive(true)
            .autoClear(false)
        bus.enableLogger(AppRuntimeState.isLogEnabled()).setLogger(LiveEventBusLogger())
        ThemeConfig.applyDayNight(this)
        // AppRuntimeState is told about every later change to these preferences.
        PrefsReader.getPreferences(this).registerOnSharedPreferenceChangeListener(AppRuntimeState)

        // Stored version code is older than the installed one
        if (AppPrefs.preferences.getLong("appVersionCode", 0L) < AppInfoHelper.get().versionCode) {
            // The sync job only runs after an upgrade; on success an empty string is posted on
            // "upStore" so listeners can react.
            val upgrade = JobOwner(JobOwner.DEFAULT_SCOPE, block = SyncDataJob(2, null) as suspend CoroutineScope.() -> Any?)
            upgrade.onSuccess { LiveEventBus.get<String>("upStore").post("") }
        }

        // Unlike the sync job, this startup job runs on every launch.
        JobOwner(JobOwner.DEFAULT_SCOPE, block = StartupInitCoroutine(2, null) as suspend CoroutineScope.() -> Any?)

        // Global ad settings must be set before the SDK is initialized and started, and none of
        // this happens until the privacy flag is stored.
        if (CommonUtils.getBooleanPref(AppPrefs, "privacyPolicyOk")) {
            GlobalSetting.setChannel(9)
            GlobalSetting.setEnableMediationTool(true)
            GlobalSetting.setEnableCollectAppInstallStatus(true)
            GDTAdSdk.initWithoutStart(this, "YOUR_GDT_APP_ID")
            GDTAdSdk.start(GdtStartListener())
        }
    }

    /**
     * Builds three channels with the same silent settings: no lights, no vibration, no sound, and
     * fully visible on the lock screen.
     */
    private fun createNotificationChannels() {
        val downloadChannel = NotificationChannel(
            "channel_download",
            getString(R.string.action_download),
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            enableLights(false)
            enableVibration(false)
            setSound(null, null)
            lockscreenVisibility = VISIBILITY_PUBLIC
        }
        val readAloudChannel = NotificationChannel(
            "channel_read_aloud",
            getString(R.string.read_aloud),
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            enableLights(false)
            enableVibration(false)
            setSound(null, null)
            lockscreenVisibility = VISIBILITY_PUBLIC
        }
        val webService = NotificationChannel(
            "channel_web",
            getString(R.string.web_service),
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            enableLights(false)
            enableVibration(false)
            setSound(null, null)
            lockscreenVisibility = VISIBILITY_PUBLIC
        }
        (getAppContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannels(
            listOf(
                downloadChannel,
                readAloudChannel,
                webService
            )
        )
    }

}
