/*
 * An AppCompat image view that adds nothing to its base class.
 */
package ltd.finelink.chat.ui.widget.image

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class PhotoView(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs)
