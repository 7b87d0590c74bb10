package ltd.finelink.chat.base

import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import app.coroutines.JobOwner
import kotlinx.coroutines.CoroutineScope

/** Base of the app's foreground services: shows the service's notification and runs its tasks. */
abstract class BaseService : LifecycleService() {

    abstract fun showForegroundNotification()

    override fun onCreate() {
        super.onCreate()
        showForegroundNotification()
    }

    /** Runs a coroutine block (a suspend CoroutineScope.() -> Any? lambda) in the service's scope. */
    @Suppress("UNCHECKED_CAST")
    fun runTask(block: Any): JobOwner = JobOwner(lifecycleScope, block = block as suspend CoroutineScope.() -> Any?)

    fun stop() = stopSelf()
}
