/*
 * Runs a foreground service that hosts the TTS web server. Any start intent without a known action
 * stops a still-alive TtsServeHandler and launches WebServiceStarter on the IO dispatcher. The
 * notification lists the addresses in hostAddresses, which networkMonitor replaces through
 * onResult; its network callback is registered with ConnectivityManager in onCreate and removed in
 * onDestroy. A wake lock, chosen by the webServiceWakeLock preference, is acquired in onCreate and
 * on "serve" and released in onDestroy, which also clears serving and stops the server.
 */
package ltd.finelink.chat.service

import android.app.PendingIntent
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import androidx.lifecycle.lifecycleScope
import app.context.getAppContext
import app.download2.IoTask
import app.download2.WebServiceStarter
import app.download2.TtsServeHandler
import app.tokenizer.PrefsReader
import app.tts.TtsSupport
import app.download2.ServiceStarter
import app.download2.WebServiceAddressUpdater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ltd.finelink.chat.R
import ltd.finelink.chat.base.BaseService
import ltd.finelink.chat.data.entities.LocalTTS

class TTSAPIService : BaseService() {
    /**
     * Shown one address per line in the notification. It starts with the loading text and falls
     * back to it whenever the monitor reports no address.
     */
    @JvmField
    val hostAddresses = arrayListOf(getAppContext().getString(R.string.loading))
    /**
     * Stopped in onDestroy, and before each restart, whenever it is still alive.
     */
    @JvmField
    var webServer: TtsServeHandler? = null

    /**
     * Built on first access, which is in onCreate.
     */
    val networkMonitor by lazy { WebServiceAddressUpdater(this, 0).invoke() as ServiceStarter }
    /**
     * Foreground notification 105. A tap sends "copyHostAddress" and the action button sends
     * "stop"; both PendingIntents use request code 0 and are kept apart by their actions.
     */
    override fun showForegroundNotification() {
        val notification = NotificationCompat.Builder(this, "channel_web")
            .setSmallIcon(R.drawable.ic_web)
            .setOngoing(true)
            .setContentTitle(getString(R.string.web_service))
            .setContentText(hostAddresses.joinToString("\n"))
            .setContentIntent(
                PendingIntent.getService(
                    this, 0,
                    Intent(this, TTSAPIService::class.java).apply {
                        action = "copyHostAddress"
                    },
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            .addAction(
                0, getString(R.string.action_stop),
                PendingIntent.getService(
                    this, 0,
                    Intent(this, TTSAPIService::class.java).apply {
                        action = "stop"
                    },
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .build()
        startForeground(105, notification)
    }

    /**
     * Read once when the service object is built, so onCreate, "serve" and onDestroy all agree on
     * whether the lock is used.
     */
    val useWakeLock = PrefsReader.getBoolean(getAppContext(), "webServiceWakeLock", false)
    val wakeLock: PowerManager.WakeLock by lazy { IoTask.WAKE_LOCK_ALT.invoke() as PowerManager.WakeLock }
    override fun onCreate() {
        super.onCreate()
        if (useWakeLock) {
            wakeLock.acquire()
        }
        networkMonitor.networkCallback?.let {
            val cm = getAppContext().getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            cm.registerDefaultNetworkCallback(it)
        }
        // An empty result restores the loading placeholder, so the notification text is never an
        // empty list.
        networkMonitor.onResult = {
            hostAddresses.clear()
            if (it.isNotEmpty()) hostAddresses.addAll(it)
            else hostAddresses.add(getAppContext().getString(R.string.loading))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        networkMonitor.networkCallback?.let {
            val cm = getAppContext().getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            cm.unregisterNetworkCallback(it)
        }
        if (useWakeLock) {
            wakeLock.release()
        }
        // Clears the shared companion flag before the server is stopped.
        serving = false
        webServer?.let {
            if (it.isAlive) {
                it.stop()
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val action = intent?.action

        when (action) {
            "stop" -> {
                stopSelf()
                return super.onStartCommand(intent, flags, startId)
            }

            "copyHostAddress" -> {
                // Copies the companion hostAddress, not the list shown in the notification.
                PrefsReader.copyToClipboard(this, hostAddress)
                return super.onStartCommand(intent, flags, startId)
            }

            "serve" -> {
                if (useWakeLock) {
                    wakeLock.acquire()
                }
                return super.onStartCommand(intent, flags, startId)
            }
        }
        // Any other action, including a null intent, restarts the server, stopping a still-alive
        // instance first.
        webServer?.let {
            if (it.isAlive) {
                it.stop()
            }
        }
        lifecycleScope.launch(Dispatchers.IO) { WebServiceStarter(this@TTSAPIService, null).invokeSuspend(Unit) }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Returns the configured web port, or 8080 when it lies outside 1024..65530.
     */
    fun getWebPort(): Int {
        val port = PrefsReader.getInt(8080, this, "webPort")
        // For example, a stored 80 or 70000 returns 8080, while 9000 is returned as is.
        if (port > 65530 || port < 1024) {
            return 8080
        }
        return port
    }


    companion object{
        /**
         * Process-wide address that "copyHostAddress" puts on the clipboard.
         */
        @JvmField
        var hostAddress = ""
        /**
         * Process-wide flag, set false in onDestroy.
         */
        @JvmField
        var serving = false
        @JvmField
        var currentModel: LocalTTS? = null

        /** The TTS service's address holder (TtsSupport reads and writes hostAddress). */
        @JvmField
        val companion = TtsSupport(0)

    }

}
