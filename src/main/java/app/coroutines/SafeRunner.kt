/*
 * Wraps a suspend block in a callback lifecycle taken from a JobOwner: an optional prepare step,
 * then the block under an optional timeout, then a success callback given the block's result. Each
 * callback whose holder has its own context runs through withContext with that context added to
 * the scope's context; otherwise it runs on the scope directly.
 */
package app.coroutines

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class SafeRunner(
    val owner: JobOwner,
    val context: CoroutineContext,
    val block: suspend CoroutineScope.() -> Any?,
) {
    // Runs prepare, the block (with optional timeout) and success; errors go to the error
    // callback and are not rethrown unless that callback fails. The finally callback always runs.
    suspend fun invoke(scope: CoroutineScope) {
        try {
            val prepareHolder = owner.onPrepare
            if (prepareHolder != null) {
                if (prepareHolder.context == null) {
                    // Without a holder context, the prepare block receives the outer scope itself
                    // rather than the scope that withContext creates.
                    val wrapper = ScopeBlockRunner(prepareHolder, scope)
                    withContext(scope.coroutineContext, wrapper::invoke)
                } else {
                    val wrapper = HolderBlockRunner(prepareHolder)
                    withContext(
                        scope.coroutineContext.plus(prepareHolder.context!!),
                        wrapper::invoke)
                }
            }

            // Throws CancellationException if the scope was cancelled during prepare, which sends
            // control to the catch before the block starts.
            scope.coroutineContext.ensureActive()

            // A null or non-positive timeout runs the block with no limit; for example, 500 runs
            // it under withTimeout(500).
            val timeoutMs = owner.timeout ?: 0L
            val wrapper = TimeoutRunner(timeoutMs, block)
            val opResult =
                withContext(
                    scope.coroutineContext.plus(context),
                    wrapper::invoke)

            scope.coroutineContext.ensureActive()

            val successHolder = owner.onSuccess
            if (successHolder != null && scope.isActive) {
                if (successHolder.context == null) {
                    // The block's result is passed as the callback's single argument.
                    val emitter = ValueEmitter(successHolder, opResult)
                    emitter.invoke(scope)
                } else {
                    val emitter = ValueEmitter(successHolder, opResult)
                    withContext(
                        scope.coroutineContext.plus(successHolder.context!!),
                        emitter::invoke)
                }
            }
        } catch (thrown: Throwable) {
            // A withTimeout expiry is a CancellationException, so it takes this path and cancels
            // the owner's job while that job is still active.
            if (thrown is CancellationException && thrown !is ScopeCancellationException) {
                if (owner.job.isActive) {
                    JobOwner.cancelJob(owner)
                }
            }
            val errorHolder = owner.onError
            // When the scope is no longer active, the error callback is skipped.
            if (errorHolder != null && scope.isActive) {
                if (errorHolder.context == null) {
                    val emitter = ValueEmitter(errorHolder, thrown)
                    emitter.invoke(scope)
                } else {
                    val emitter = ValueEmitter(errorHolder, thrown)
                    withContext(
                        scope.coroutineContext.plus(errorHolder.context!!),
                        emitter::invoke)
                }
            }
        } finally {
            val finallyHolder = owner.onFinally
            if (finallyHolder != null) {
                if (finallyHolder.context == null) {
                    // As with prepare, a finally block with no context of its own gets the outer
                    // scope.
                    val wrapper = ScopeBlockRunner(finallyHolder, scope)
                    withContext(scope.coroutineContext, wrapper::invoke)
                } else {
                    val wrapper = HolderBlockRunner(finallyHolder)
                    withContext(
                        scope.coroutineContext.plus(finallyHolder.context!!),
                        wrapper::invoke)
                }
            }
        }
    }
}
