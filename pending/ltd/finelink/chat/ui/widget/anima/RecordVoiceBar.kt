/*
 * Draws a voice-recording indicator: a translucent rounded rectangle centred in the view, holding
 * either a text message or a row of 21 bars whose heights follow the ratios table. The constructor
 * builds the paints and the BarLine list, then starts a thread running LineAnimator with this
 * view. onSizeChanged sizes the background and sends message 1 to lineHandler, so that handler
 * must be set before the first layout. onDraw reads drawLines on every frame. setContent switches
 * the display from bars to text.
 */
package ltd.finelink.chat.ui.widget.anima

import speaker.LineAnimator

import ui.anim.BarLine
import ui.anim.VoiceBarHandler

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.BounceInterpolator
import android.view.animation.Interpolator

import java.util.Random

/**
 * 语音录音界面效果
 */
class RecordVoiceBar : View {
    //可视区域
    @JvmField
    var visibleWidth = 0

    //是否显示内容
    @JvmField
    var showContent = false
    @JvmField
    var content: String? = null
    @JvmField
    var spareInt = 0
    /**
     * Must be non-null before onSizeChanged runs, because it is dereferenced there with !!.
     */
    var lineHandler: VoiceBarHandler? = null

    @JvmField
    var spareFlag = false
    //线条最大高度
    private val maxLineHeight = 20
    var drawLines: MutableList<BarLine> = ArrayList()

    //线条宽度
    private val lineWidth = 10

    //线条间距
    private val lineSpacing = 10
    private val animDuration = 400

    private var interpolator: Interpolator = BounceInterpolator()

    private var widthRatio = 0.42f
    private val heightFactor = 0.8f
    private var cornerRadius = 15
    private var fillPaint: Paint? = null
    private var backgroundPaint: Paint? = null
    private var textPaint: Paint? = null
    @JvmField
    val textBounds = Rect()
    /**
     * One entry per bar, so this table fixes the bar count at 21; each value scales maxLineHeight,
     * and the 1.0 entry is the tallest bar in the middle.
     */
    val ratios: FloatArray = floatArrayOf(
        0.2f, 0.3f, 0.4f, 0.5f, 0.6f,
        0.7f, 0.5f, 0.3f, 0.5f, 0.8f, 1.0f,  //核心
        0.8f, 0.5f, 0.3f, 0.5f, 0.7f, 0.6f,
        0.5f, 0.4f, 0.3f, 0.2f
    )

    constructor(context: Context?) : this(context!!, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        fillPaint = Paint()
        fillPaint!!.color = Color.parseColor("#000000")
        fillPaint!!.style = Paint.Style.FILL
        fillPaint!!.strokeCap = Paint.Cap.ROUND
        fillPaint!!.strokeJoin = Paint.Join.ROUND

        backgroundPaint = Paint()
        backgroundPaint!!.color = Color.parseColor("#66000000")
        backgroundPaint!!.style = Paint.Style.FILL
        backgroundPaint!!.strokeCap = Paint.Cap.ROUND
        backgroundPaint!!.strokeJoin = Paint.Join.ROUND
        backgroundPaint!!.isAntiAlias = true
        // Converts 15 dp to pixels, rounding to nearest; at density 2 this gives 30.5, stored as
        // 30.
        cornerRadius = (context.resources.displayMetrics.density * cornerRadius + 0.5f).toInt()

        textPaint = Paint()
        textPaint!!.color = Color.parseColor("#000000")
        textPaint!!.style = Paint.Style.FILL
        textPaint!!.strokeCap = Paint.Cap.ROUND
        textPaint!!.strokeJoin = Paint.Join.ROUND
        textPaint!!.textSize = (context.resources.displayMetrics.density * 14 + 0.5f).toInt().toFloat()
        textPaint!!.isAntiAlias = true

        drawLines.clear()
        for (i in ratios.indices) {
            val ratio = ratios[i]
            // For example, ratio 0.2 gives a height of 4, so the bounds below are (-5, -2, 5, 2),
            // centred on the origin.
            val lineHeight = (maxLineHeight * ratio).toInt() //线条高度，
            val rectF = RectF(
                (-lineWidth / 2).toFloat(), (-lineHeight / 2).toFloat(), (lineWidth / 2).toFloat(),
                (lineHeight / 2).toFloat()
            )
            val line = BarLine()
            line.isVisible = true
            line.ratio = 1f
            line.maxHeight = lineHeight
            line.bounds = rectF
            // The smallest height is 4, so nextInt always gets a positive bound; the offset lies
            // in [0, lineHeight).
            line.offset = Random().nextInt(lineHeight) //随机偏移
            line.ratio = ratio
            // Shorter bars get longer durations: ratio 1.0 gives 400 ms and ratio 0.5 gives 800
            // ms.
            line.duration = (1 / ratio * animDuration).toInt() //根据比例来分配时间，
            drawLines.add(line)
        }
        // The thread starts at construction time, before the view is attached or sized.
        val animator = LineAnimator(this, 2)
        val animatorThread = Thread(animator)
        animatorThread.start()
    }

    @SuppressLint("DrawAllocation", "CanvasSize")
    public override fun onDraw(canvas: Canvas) {
        canvas.save()
        canvas.translate((width / 2).toFloat(), (height / 2).toFloat()) //移到中心
        canvas.drawRoundRect(
            (-visibleWidth / 2).toFloat(), (-height / 2).toFloat(), (visibleWidth / 2).toFloat(),
            (height / 2).toFloat(), cornerRadius.toFloat(), cornerRadius.toFloat(), backgroundPaint!!
        )
        if (showContent) {
            // Subtracts half of textBounds, which setContent fills, from the centre so the text
            // sits roughly centred.
            val textX = -(textBounds.width() / 2)
            val textY = textBounds.height() / 2
            canvas.drawText(content!!, textX.toFloat(), textY.toFloat(), textPaint!!)
        } else {
            // With 21 bars and a pitch of 20, this is 200, so the bars run from -200 to +200
            // around the centre.
            val xOffset = ((drawLines.size - 1) * 1f / 2 * (lineWidth + lineSpacing))
            canvas.translate(-xOffset, 0f)
            for (i in drawLines.indices) {
                val line = drawLines[i]
                canvas.drawRoundRect(line.bounds!!, 5f, 5f, fillPaint!!)
                canvas.translate((lineWidth + lineSpacing).toFloat(), 0f)
            }
        }
        canvas.restore()
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // For example, w = 1000 gives 420, so the background spans -210 to 210 around the centre.
        visibleWidth = (w * widthRatio).toInt()
        lineHandler!!.sendEmptyMessage(1)
    }

    fun setContent(content: String) {
        // Nothing in this class resets showContent, so after this call onDraw shows text instead
        // of bars.
        showContent = true
        this.content = content
        textPaint!!.getTextBounds(content, 0, content.length, textBounds)
    }

    fun setInterpolator(mInterpolator: Interpolator) {
        interpolator = mInterpolator
    }

    companion object {
        @JvmField
        val barHeights: IntArray =
            intArrayOf(15, 20, 25, 30, 25, 20, 15) //每个条的高度
    }
}
