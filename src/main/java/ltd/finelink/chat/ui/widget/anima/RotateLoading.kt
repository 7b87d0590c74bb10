package ltd.finelink.chat.ui.widget.anima

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** An indeterminate spinner that is shown while loading and gone otherwise. */
class RotateLoading(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs) {

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }

    fun start() = show()

    fun stop() = hide()
}
