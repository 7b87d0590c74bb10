package ltd.finelink.chat.ui.widget.recycler.scroller

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class FastScrollRecyclerView(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    /** Whether the list offers its fast-scroll thumb (pref showBookshelfFastScroller). */
    var isFastScrollEnabled: Boolean = false
}
