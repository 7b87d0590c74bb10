/*
 * A text view whose colour is set to the accent colour after the base constructor runs, so it
 * replaces any text colour given in the layout attributes.
 */
package ltd.finelink.chat.ui.widget.text

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import ltd.finelink.chat.R

class AccentTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    init {
        setTextColor(context.getColor(R.color.accent))
    }
}
