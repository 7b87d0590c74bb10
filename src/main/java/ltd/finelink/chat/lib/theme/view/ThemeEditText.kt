package ltd.finelink.chat.lib.theme.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** Takes its tint from the app theme's accent colour, as AppCompat does. */
class ThemeEditText(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs)
