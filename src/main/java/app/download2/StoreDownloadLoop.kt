package app.download2

import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import ltd.finelink.chat.service.StoreDownloadService

class StoreDownloadLoop(private val service: StoreDownloadService) {
    // Polls the service once a second while the scope stays active
    suspend fun run(scope: CoroutineScope) {
        while (scope.isActive) {
            service.refreshDownloads()
            delay(1000L)
        }
    }
}
