/*
 * The background and text colour are set once in init, after the base constructor, so a style's
 * text colour or background is overwritten.
 */
package ltd.finelink.chat.ui.widget.text

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import ltd.finelink.chat.R

/** White text on a rounded accent-coloured background. */
class AccentBgTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    init {
        background = GradientDrawable().apply {
            setColor(context.getColor(R.color.accent))
            // Four density-independent pixels, for example 8 px at density 2.
            cornerRadius = 4 * resources.displayMetrics.density
        }
        setTextColor(Color.WHITE)
    }
}
