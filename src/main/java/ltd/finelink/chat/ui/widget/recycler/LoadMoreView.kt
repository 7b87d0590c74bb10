package ltd.finelink.chat.ui.widget.recycler

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The footer of a list that loads more rows. */
class LoadMoreView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var loadState: String? = null
    private var onClickListener: OnClickListener? = null

    fun getOnClickListener(): OnClickListener? = onClickListener
}
