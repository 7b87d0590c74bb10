/*
 * Dragging scrolls the text and release starts a fling. A down stops any running fling and records
 * the touch y. Each move scrolls by the finger's travel, kept within 0 to maxScrollY, which
 * onLayout recomputes after each layout. An up passes the finger's vertical velocity to the
 * ScrollTextRunnable's scroller and posts it. One velocity tracker sees every event.
 */
package ltd.finelink.chat.ui.widget.text

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import androidx.appcompat.widget.AppCompatTextView
import widget.DecelerateQuintInterpolator
import widget.ScrollTextRunnable
import widget.VelocityTrackerFactory
import kotlin.math.max

/** A text view that scrolls its text by dragging and flinging. */
class ScrollTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    @JvmField
    val scrollInterpolator = DecelerateQuintInterpolator(1)

    @JvmField
    var maxScrollY = 0
    private val scrollRunnable by lazy { ScrollTextRunnable(this) }
    private val velocityTracker by lazy { VelocityTrackerFactory.ALTERNATE.invoke() as VelocityTracker }
    private var lastTouchY = 0f

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Example: a 900 px text layout with 10 px paddings top and bottom in a 400 px view gives
        // 520; shorter text gives 0.
        maxScrollY = max(0, (layout?.height ?: 0) + totalPaddingTop + totalPaddingBottom - height)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        velocityTracker.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                scrollRunnable.scroller.forceFinished(true)
                lastTouchY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // Example: lastTouchY 300, event y 280, scrollY 50, maxScrollY 60 gives a travel
                // of 20, clamped to 10 so the scroll stops at the end of the text.
                val dy = (lastTouchY - event.y).toInt().coerceIn(-scrollY, maxScrollY - scrollY)
                scrollBy(0, dy)
                // Only the applied dy is taken off, so the fraction dropped by toInt and any
                // clamped excess stay in lastTouchY; in the example it becomes 290 while the
                // finger is at 280.
                lastTouchY -= dy
            }
            MotionEvent.ACTION_UP -> {
                velocityTracker.computeCurrentVelocity(1000)
                scrollRunnable.lastY = 0
                // The negated velocity starts a fling from 0, matching lastY, with open bounds.
                scrollRunnable.scroller.fling(0, 0, 0, -velocityTracker.yVelocity.toInt(), 0, 0, Int.MIN_VALUE, Int.MAX_VALUE)
                scrollRunnable.postScroll()
                velocityTracker.clear()
            }
        }
        super.onTouchEvent(event)
        // Returning true whatever the base view answered keeps the move and up events of the
        // gesture coming to this view.
        return true
    }

    companion object {
        const val SCROLL_STATE = 0
    }
}
