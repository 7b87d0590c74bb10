/*
 * A subclass of the Material text input layout in the app's package that adds no behaviour.
 */
package ltd.finelink.chat.ui.widget.text

import android.content.Context
import android.util.AttributeSet

class TextInputLayout(context: Context, attrs: AttributeSet? = null) :
    com.google.android.material.textfield.TextInputLayout(context, attrs)
