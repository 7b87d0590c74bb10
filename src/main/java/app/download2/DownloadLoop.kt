package app.download2

import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import ltd.finelink.chat.service.DownloadService

class DownloadLoop(private val service: DownloadService) {

    // Polls the service once a second while the scope stays active
    suspend fun run(scope: CoroutineScope) {
        while (scope.isActive) {
            service.updateProgress()
            // One-second pause between updates. Activity is checked only before each update.
            delay(1000L)
        }
    }
}
