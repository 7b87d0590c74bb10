/*
 * Runs a holder's block as a one-argument suspend lambda, passing the stored value.
 */
package app.coroutines

import kotlinx.coroutines.CoroutineScope

class ValueEmitter(val holder: BlockHolder, val value: Any?) {
    suspend fun invoke(scope: CoroutineScope) {
        (holder.block as suspend CoroutineScope.(Any?) -> Any?).invoke(scope, value)
    }
}
