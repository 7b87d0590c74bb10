/*
 * The text is scrolled by a fling handed to an AutoScrollRunnable. Every touch event feeds one
 * velocity tracker: a down stops the runnable's scroller, and an up starts a fling on it from the
 * finger's vertical speed and posts the runnable. onLayout recomputes maxScrollY, the scroll
 * range, after each layout. All events still reach the base text view.
 */
package ltd.finelink.chat.ui.widget.text

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView
import widget.AutoScrollRunnable
import widget.DecelerateQuintInterpolator
import widget.VelocityTrackerFactory
import kotlin.math.max

/** An input whose text keeps scrolling after a fling. */
class ScrollMultiAutoCompleteTextView(context: Context, attrs: AttributeSet? = null) :
    AppCompatMultiAutoCompleteTextView(context, attrs) {

    @JvmField
    val scrollInterpolator = DecelerateQuintInterpolator(0)

    @JvmField
    var maxScrollY = 0
    private val scrollRunnable by lazy { AutoScrollRunnable(this) }
    private val velocityTracker by lazy { VelocityTrackerFactory.DEFAULT.invoke() as VelocityTracker }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Layout height plus both paddings minus the view height; for example 900 + 10 + 10 - 400
        // gives 520, and text shorter than the view clamps to 0.
        maxScrollY = max(0, (layout?.height ?: 0) + totalPaddingTop + totalPaddingBottom - height)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        velocityTracker.addMovement(event)
        when (event.actionMasked) {
            // A finger landing stops any fling still running.
            MotionEvent.ACTION_DOWN -> scrollRunnable.scroller.forceFinished(true)
            MotionEvent.ACTION_UP -> {
                // Passing 1000 gives the velocity in pixels per second.
                velocityTracker.computeCurrentVelocity(1000)
                scrollRunnable.lastY = 0
                // The fling starts at 0 with lastY reset to match, and uses the negated velocity,
                // so an upward swipe gives a positive fling; the scroller's bounds are left wide
                // open.
                scrollRunnable.scroller.fling(0, 0, 0, -velocityTracker.yVelocity.toInt(), 0, 0, Int.MIN_VALUE, Int.MAX_VALUE)
                scrollRunnable.postScroll()
                // Clearing keeps this gesture's movements out of the next gesture's velocity.
                velocityTracker.clear()
            }
        }
        return super.onTouchEvent(event)
    }

    companion object {
        const val SCROLL_STATE = 0
    }
}
