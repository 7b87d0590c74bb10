/*
 * Runs a suspend block, wrapping it in withTimeout when the timeout is positive; zero or negative
 * means no time limit.
 */
package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeout

class TimeoutRunner(val timeout: Long, val block: suspend CoroutineScope.() -> Any?) {
    suspend fun invoke(scope: CoroutineScope): Any? =
        if (timeout > 0L) {
            val wrapper = ScopeRunner(block)
            withTimeout(timeout, wrapper::invoke)
        } else {
            block.invoke(scope)
        }

}
