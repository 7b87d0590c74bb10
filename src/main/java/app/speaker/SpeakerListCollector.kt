/*
 * Streams the database's speaker list into the fragment, but only while the fragment's view is
 * resumed.
 */
package app.speaker

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.database.AppContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class SpeakerListCollector(private val fragment: SpeakerListFragment) {

    suspend fun collect() {
        // Suspends until cancelled. The upstream stops when the view drops below RESUMED and
        // restarts when it returns, and flowOn runs it on Dispatchers.Default.
        AppContainer.getDatabase().ttsSpeakerDao()
            .getSpeakers()
            .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            // Only the latest speaker list matters to the UI
            .conflate()
            .flowOn(Dispatchers.Default)
            .collect {
                // Runs in the caller's coroutine context, not on Default.
                fragment.showData(it)
            }
    }

}
