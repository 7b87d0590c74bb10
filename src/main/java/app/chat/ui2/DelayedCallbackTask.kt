/*
 * Suspends the caller for a fixed delay, then runs the callback once.
 */
package app.chat.ui2

import kotlinx.coroutines.delay

class DelayedCallbackTask(
    private val delayMillis: Long,
    private val callback: () -> Unit
) {

    suspend fun execute() {
        delay(delayMillis)
        callback.invoke()
    }
}
