package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

/** A cancellation that ends the block but leaves the owner's job running. */
class ScopeCancellationException(message: String? = null) : CancellationException(message)

/**
 * The app's coroutine job: runs block in context (on scope, started on Main, then in executeContext) and then
 * its success or error callback, and always its finally callback (SafeRunner).
 */
class JobOwner(
    val scope: CoroutineScope,
    context: CoroutineContext = Dispatchers.IO,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    executeContext: CoroutineContext = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Any?,
) {
    companion object {
        @JvmField
        val DEFAULT_SCOPE = MainScope()

        @JvmStatic
        fun onSuccess(owner: JobOwner, block: suspend CoroutineScope.(Any?) -> Unit): JobOwner =
            owner.onSuccess(null, block)

        @JvmStatic
        fun cancel(owner: JobOwner) = cancelJob(owner)

        @JvmStatic
        fun cancelJob(owner: JobOwner) = owner.job.cancel()
    }

    @JvmField var onPrepare: BlockHolder? = null
    @JvmField var onSuccess: BlockHolder? = null
    @JvmField var onError: BlockHolder? = null
    @JvmField var onFinally: BlockHolder? = null
    @JvmField var timeout: Long? = null

    // Begins on Main, so that callbacks set right after the owner is returned are seen.
    val job: Job = scope.launch(Dispatchers.Main, start) {
        withContext(executeContext) { SafeRunner(this@JobOwner, context, block).invoke(this) }
    }

    fun onPrepare(context: CoroutineContext? = null, block: suspend CoroutineScope.() -> Any?): JobOwner =
        apply { onPrepare = BlockHolder(this, context, block) }

    fun onSuccess(context: CoroutineContext? = null, block: suspend CoroutineScope.(Any?) -> Unit): JobOwner =
        apply { onSuccess = BlockHolder(this, context, block) }

    fun onError(context: CoroutineContext? = null, block: suspend CoroutineScope.(Throwable) -> Unit): JobOwner =
        apply { onError = BlockHolder(this, context, block) }

    fun onFinally(context: CoroutineContext? = null, block: suspend CoroutineScope.() -> Any?): JobOwner =
        apply { onFinally = BlockHolder(this, context, block) }

    /** onSuccess for a block written as a Java suspend lambda (Function3). */
    @Suppress("UNCHECKED_CAST")
    fun addOnCompleteListener(block: Any): JobOwner = onSuccess(null, block as suspend CoroutineScope.(Any?) -> Unit)

    fun timeout(millis: Long): JobOwner = apply { timeout = millis }
}
