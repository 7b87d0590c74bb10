/*
 * Runs a suspend scope lambda on a scope and returns its result.
 */
package app.coroutines

import kotlinx.coroutines.CoroutineScope

class ScopeRunner(val block: suspend CoroutineScope.() -> Any?) {
    suspend fun invoke(scope: CoroutineScope): Any? = block.invoke(scope)
}
