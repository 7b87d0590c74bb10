/*
 * A text view subclass that adds no behaviour to AppCompatTextView and is used from layouts under
 * its own name.
 */
package ltd.finelink.chat.ui.widget.text

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class BevelLabelView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)
