/*
 * Turns each list of Live2D model rows emitted by the database into ModelListItem objects and
 * passes it to the fragment as a mutable list. Collection runs only while the fragment's view is
 * at least RESUMED, so emissions are skipped while it is paused.
 */
package app.live2d.list

import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.database.AppContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Collects Live2D models.
 */
internal class ModelListCollector(private val fragment: Live2dListFragment) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val modelDao = AppContainer.getDatabase().live2dModelDao()
        // Mapping and conflation run on Dispatchers.Default because of flowOn, while setList runs
        // in the caller's coroutine context.
        modelDao.live2Ds().flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .map { model ->
                    model.map { data ->
                        ModelListItem(
                            entity = data
                        )
                    }
                }
                // only the latest list matters while the collector is busy
                .conflate()
                .flowOn(Dispatchers.Default)
                .collect { list ->
                    fragment.setList(list.toMutableList())
                }
    }
}
