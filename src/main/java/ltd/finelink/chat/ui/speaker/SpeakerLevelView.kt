/*
 * Draws a fixed row of 36 rounded bars centred on a thin horizontal baseline inside the padding.
 * Callers write into levels and phase and must call invalidate themselves, because only isActive
 * redraws on change. onDraw reads the buffer starting at phase, sizes each bar by its level and
 * blends its color.
 */
package ltd.finelink.chat.ui.speaker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * Segmented bar level meter. Bars are read from [levels] as a ring buffer
 * starting at [phase] and tinted from violet to green by their level; while
 * not active they are drawn translucent.
 */
class SpeakerLevelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    companion object {
        private const val BAR_COUNT = 36
        private val colorLow = 0xFFA78BFA.toInt()
        private val colorHigh = 0xFF39FF14.toInt()
    }

    /** Level of each bar, drawn clamped to [0,1]. */
    val levels = FloatArray(BAR_COUNT)
    /**
     * Index in levels shown as the leftmost bar. With phase 5, bar 0 reads levels[5] and bar 31
     * wraps to levels[0].
     */
    var phase = 0
    var isActive = false
        set(value) {
            if (field == value) return
            field = value
            invalidate()
        }

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val barRect = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width - paddingLeft - paddingRight
        val h = height - paddingTop - paddingBottom
        if (w <= 0 || h <= 0) return

        val density = resources.displayMetrics.density
        val minBarHeight = 2f * density
        // Each bar owns one pitch slot, 72% bar with the rest split as gap on both sides. At 360
        // px of content width the pitch is 10, a bar is 7.2 wide and its left edge sits 1.4 into
        // its slot.
        val pitch = w.toFloat() / BAR_COUNT
        val barWidth = pitch * 0.72f
        val gap = pitch - barWidth
        val radius = min(barWidth / 2f, 3f * density)
        val centerY = paddingTop + h / 2f

        barPaint.color = if (isActive) 0x33FFFFFF else 0x1AFFFFFF
        canvas.drawRect(
            paddingLeft.toFloat(), centerY - 0.5f * density,
            paddingLeft + w.toFloat(), centerY + 0.5f * density, barPaint
        )

        for (i in 0 until BAR_COUNT) {
            val level = levels[(phase + i) % BAR_COUNT]
            // Height is at least 2 dp so silent bars stay visible. It is not clamped, so a level
            // above 1 grows past the content height.
            val barH = maxOf(minBarHeight, level * h)
            val left = paddingLeft + i * pitch + gap / 2f
            barRect.set(left, centerY - barH / 2f, left + barWidth, centerY + barH / 2f)
            val progress = level.coerceIn(0f, 1f)
            val mixed = Color.rgb(
                (Color.red(colorLow) + (Color.red(colorHigh) - Color.red(colorLow)) * progress).toInt(),
                (Color.green(colorLow) + (Color.green(colorHigh) - Color.green(colorLow)) * progress).toInt(),
                (Color.blue(colorLow) + (Color.blue(colorHigh) - Color.blue(colorLow)) * progress).toInt(),
            )
            // Inactive bars keep the blended RGB, but alpha 0x3C replaces full opacity.
            barPaint.color = if (isActive) mixed else (0x3C shl 24) or (mixed and 0x00FFFFFF)
            canvas.drawRoundRect(barRect, radius, radius, barPaint)
        }
    }
}
