package app.coroutines

import kotlinx.coroutines.CoroutineScope

/**
 * The block's receiver is always the scope captured here; the scope passed to invoke is ignored.
 */
class ScopeBlockRunner(val holder: BlockHolder, val scope: CoroutineScope) {
    // Runs the block against the captured scope, not the one supplied by withContext.
    suspend fun invoke(contextScope: CoroutineScope) {
        (holder.block as suspend CoroutineScope.() -> Any?).invoke(scope)
    }
}
