package app.download2

import app.common.CommonExtensions
import app.util.CoroutineScope
import app.scheduling.Delays
import ltd.finelink.chat.service.DownloadService

class DownloadLoop(private val service: DownloadService) {

    // Polls the service once a second while the scope stays active
    suspend fun run(scope: CoroutineScope) {
        while (CommonExtensions.isActive(scope)) {
            service.updateProgress()
            // One-second pause between updates. Activity is checked only before each update.
            Delays.delay(1000L)
        }
    }
}
