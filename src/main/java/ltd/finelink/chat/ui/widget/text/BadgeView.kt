/*
 * A text view that shows a count as its decimal text, for example 12 as "12" and -1 as "-1",
 * replacing whatever text it held.
 */
package ltd.finelink.chat.ui.widget.text

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class BadgeView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    fun setBadgeCount(count: Int) {
        text = count.toString()
    }
}
