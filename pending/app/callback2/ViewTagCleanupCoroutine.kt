package app.callback2

import android.view.View
import app.presenter.Block
import app.presenter.Presenter
import app.util.AppUtils

/**
 * The finally block also runs on cancellation, so the tag is cleared however the wait ends.
 */
suspend fun viewTagCleanupCoroutine(consumer: Presenter, view: View) {
    try {
        AppUtils.firstMatching(consumer.effectContext, Block(2, null))
    } finally {
        // Clear the tag only while it still refers to this presenter
        if (FontScaleUtils.findPresenter(view) === consumer) {
            view.setTag(2131296339, null)
        }
    }
}
