package ltd.finelink.chat.ui.widget.anima

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** A horizontal bar showing how far a page has loaded. */
class RefreshProgressBar(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal) {

    fun setDurProgress(durProgress: Int) {
        progress = durProgress
    }
}
