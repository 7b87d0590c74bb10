package ltd.finelink.chat.lib.theme.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

/** Takes its tint from the app theme's accent colour, as AppCompat does. */
class ThemeCheckBox(context: Context, attrs: AttributeSet? = null) : AppCompatCheckBox(context, attrs)
