package ltd.finelink.chat.service

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.lifecycle.lifecycleScope
import app.download2.ChatEventStreamHandler
import app.download2.StartWebServiceJob
import app.tokenizer.PrefsReader
import app.tts.TtsSupport
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ltd.finelink.chat.R
import ltd.finelink.chat.base.BaseService
import ltd.finelink.chat.data.entities.LLM

/**
 * Foreground service that serves the current LLM as an OpenAI-style chat API (server-sent
 * events) and shows its addresses in the notification.
 */
class SSEAPIService : BaseService() {
    @JvmField
    val urls = arrayListOf<String>()

    @JvmField
    var server: ChatEventStreamHandler? = null

    override fun showForegroundNotification() {
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        val notification = NotificationCompat.Builder(this, "channel_web")
            .setSmallIcon(R.drawable.ic_web)
            .setOngoing(true)
            .setContentTitle(getString(R.string.web_service))
            .setContentText(urls.joinToString("\n"))
            .addAction(0, getString(R.string.action_stop),
                PendingIntent.getService(this, 0, Intent(this, SSEAPIService::class.java).setAction("stop"), flags))
            .build()
        startForeground(107, notification)
    }

    fun updateNotification() = showForegroundNotification()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == "stop") {
            stopSelf()
        } else {
            // A running server is stopped first so the port is free again.
            server?.stop()
            lifecycleScope.launch(Dispatchers.IO) { StartWebServiceJob(this@SSEAPIService, null).invokeSuspend(Unit) }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        serving = false
        server?.stop()
        // Told on "webService" as the start is, so the LLM screen's switch goes off.
        LiveEventBus.get<String>("webService").post("")
    }

    companion object {
        /** The SSE service's address holder (TtsSupport type 22 reads and writes hostAddress). */
        @JvmField
        val serverInfo = TtsSupport(22)

        @JvmField
        var hostAddress = ""

        @JvmField
        var serving = false

        /** The LLM the service answers with; set before the service is started. */
        @JvmField
        var currentLlm: LLM? = null

        /** The "sseApiPort" setting, or 8081 when it lies outside 1024..65530. */
        @JvmStatic
        fun getPort(service: SSEAPIService): Int {
            val port = PrefsReader.getInt(8081, service, "sseApiPort")
            return if (port > 65530 || port < 1024) 8081 else port
        }
    }
}
