/*
 * An editable text field with AppCompat support and nothing added to its base class.
 */
package ltd.finelink.chat.ui.widget.code

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class CodeView(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs)
