package ltd.finelink.chat.lib.theme.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

/** Takes its tint from the app theme's accent colour, as AppCompat does. */
class ThemeSeekBar(context: Context, attrs: AttributeSet? = null) : AppCompatSeekBar(context, attrs)
