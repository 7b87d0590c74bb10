/*
 * Casts a holder's block to a suspend scope lambda and runs it.
 */
package app.coroutines

import kotlinx.coroutines.CoroutineScope

class HolderBlockRunner(val holder: BlockHolder) {
    suspend fun invoke(scope: CoroutineScope) {
        (holder.block as suspend CoroutineScope.() -> Any?).invoke(scope)
    }
}
