package ltd.finelink.chat.lib.theme.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton

/** Takes its tint from the app theme's accent colour, as AppCompat does. */
class ThemeRadioButton(context: Context, attrs: AttributeSet? = null) : AppCompatRadioButton(context, attrs)
