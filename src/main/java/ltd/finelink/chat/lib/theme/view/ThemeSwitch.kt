package ltd.finelink.chat.lib.theme.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/** Takes its tint from the app theme's accent colour, as AppCompat does. */
class ThemeSwitch(context: Context, attrs: AttributeSet? = null) : SwitchCompat(context, attrs)
