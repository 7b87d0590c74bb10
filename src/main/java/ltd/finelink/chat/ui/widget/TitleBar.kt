package ltd.finelink.chat.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout

/** An app bar holding one toolbar. */
class TitleBar(context: Context, attrs: AttributeSet? = null) : AppBarLayout(context, attrs) {

    val toolbar = Toolbar(context)

    var title: CharSequence?
        get() = toolbar.title
        set(value) {
            toolbar.title = value
        }

    init {
        addView(toolbar)
    }

    fun setTitle(resId: Int) {
        toolbar.setTitle(resId)
    }

    fun setBgColor(color: Int) {
        setBackgroundColor(color)
    }

    fun setFontColor(color: Int) {
        toolbar.setTitleTextColor(color)
    }

    /** Leaves room for the status bar only when the activity draws under it in a full window. */
    fun onMultiWindowChanged(isInMultiWindowMode: Boolean, fullScreen: Boolean) {
        val statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val top = if (!isInMultiWindowMode && fullScreen && statusBarId > 0) {
            resources.getDimensionPixelSize(statusBarId)
        } else 0
        setPadding(paddingLeft, top, paddingRight, paddingBottom)
    }
}
