package H8

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first

/**
 * Collects the upstream flow into the shared flow as the sharing strategy decides.
 */
class A_2(
    private val source: SharingStarted,
    private val collector: Flow<Any?>,
    private val request: MutableSharedFlow<Any?>,
    private val arg: Any?
) {
    suspend operator fun invoke(
    ) {
        // Identity checks pick out the two built-in strategies that never stop. For those a single
        // collect is enough and the command flow is skipped.
        when {
            // start right away
            source === SharingStarted.Eagerly -> {
                collector.collect(request)
                return
            }

            // start once there is a subscriber
            source === SharingStarted.Lazily -> {
                request.subscriptionCount
                    .first { it > 0 } // wait for a subscriber
                collector.collect(request)
                return
            }
        }

        // follow the strategy's commands, cancelling the previous one on each change
        source.command(request.subscriptionCount)
            .distinctUntilChanged()
            .collectLatest { command ->
                when (command) {
                    SharingCommand.START -> collector.collect(request)
                    // Nothing to do here, because collectLatest has already cancelled the running
                    // START collection.
                    SharingCommand.STOP -> Unit
                    SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> {
                        // A state flow goes back to arg; a plain shared flow drops its replayed values.
                        val isState = request is MutableStateFlow<*>
                        if (isState) request.tryEmit(arg) else request.resetReplayCache()
                    }
                }
            }
    }
}
