/*
 * Wraps a suspending block so that callers can run it with a given scope.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope

class SuspendingInvoker(private val block: suspend (CoroutineScope) -> Any?) {
    suspend fun invoke(scope: CoroutineScope): Any? {
        return block(scope)
    }
}
