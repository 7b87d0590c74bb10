package app.download2

import app.common.CommonExtensions
import app.util.CoroutineScope
import app.scheduling.Delays
import ltd.finelink.chat.service.StoreDownloadService

class StoreDownloadLoop(private val service: StoreDownloadService) {
    // Polls the service once a second while the scope stays active
    suspend fun run(scope: CoroutineScope) {
        while (CommonExtensions.isActive(scope)) {
            service.updateProgress()
            Delays.delay(1000L)
        }
    }
}
