package ltd.finelink.chat.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class LabelsBar(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** A label's text and its background drawable. */
    class Label(val text: String, val bgRes: Int)
}
