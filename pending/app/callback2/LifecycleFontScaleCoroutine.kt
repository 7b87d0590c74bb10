/*
 * Pushes the current font scale straight to the held controller, launches a child coroutine that
 * applies later values, then suspends in the presenter's join.
 */
package app.callback2

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.presenter.Presenter
import app.ref.MutableRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

suspend fun CoroutineScope.lifecycleFontScaleCoroutine(ref: MutableRef<ControllerHolder?>, sharedFlow: Presenter, lifecycleOwner: LifecycleOwner, lifecycleObserver: LifecycleObserver, view: View) {
    var job: Job? = null
    try {
        val controllerHolder = ref.value
        job = if (controllerHolder != null) {
            val fontScaleFlow = FontScaleUtils.fontScaleFlow(view.context.applicationContext)
            controllerHolder.controller.setFontScale(fontScaleFlow.value)
            launch {
                fontScaleCollector(fontScaleFlow, controllerHolder)
            }
        } else {
            null
        }
        sharedFlow.join()
    } finally {
        // The finally block runs on normal return and on cancellation, so the collector never
        // outlives the join and the observer is removed; a null holder leaves job null.
        job?.cancel(null)
        lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
    }
}
