/*
 * onDraw rebuilds one path on each draw and fills it with the paint's colour, which is the accent
 * unless setBgColor changed it.
 */
package ltd.finelink.chat.ui.widget.image

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import ltd.finelink.chat.R

/** A header background whose bottom edge bows downwards. */
class ArcView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = context.getColor(R.color.accent) }
    private val path = Path()

    fun setBgColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        path.reset()
        path.lineTo(w, 0f)
        path.lineTo(w, h * 0.75f)
        // The sides end at three quarters of the height and the control point sits a quarter below
        // the view, so the curve's middle lands exactly on the bottom edge. At h 200 the sides end
        // at 150, the control point is at 250, and the middle is at 200.
        path.quadTo(w / 2, h * 1.25f, 0f, h * 0.75f)
        path.close()
        canvas.drawPath(path, paint)
    }
}
