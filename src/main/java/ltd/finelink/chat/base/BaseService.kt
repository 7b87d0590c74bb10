package ltd.finelink.chat.base

import androidx.lifecycle.LifecycleService

/** A service with a lifecycle scope that runs in the foreground under its own notification. */
abstract class BaseService : LifecycleService() {
    abstract fun showForegroundNotification()

    fun stop() = stopSelf()
}
