/*
 * Drives a RecordVoiceBar's animation from four message codes on one looper. Code 3 takes a
 * volume: from 30 up it rescales every bar and starts code 1, which moves each bar one 16 ms step
 * and posts itself again. Below 30 it sets spareFlag and starts code 4, a moving wave of fixed
 * heights redrawn every 100 ms for as long as spareFlag stays set. Code 2 widens the visible width
 * by 0.005 of the width and posts again through the bar's lineHandler until widthRatio reaches
 * heightFactor.
 */
package ui.anim

import android.os.Handler
import android.os.Looper
import android.os.Message
import ltd.finelink.chat.ui.widget.anima.RecordVoiceBar
import kotlin.math.max

/**
 * The looper argument is forced non-null, so passing null throws when the handler is built.
 */
class VoiceBarHandler(val it: RecordVoiceBar, looper: Looper?) : Handler(looper!!) {

    override fun dispatchMessage(msg: Message) {
        when (msg.what) {
            1-> {
                // 绘制柱子
                val interval = 16L
                for (barLine in it.drawLines) {
                    // Share of a half-swing covered in one tick, for example period 400 gives
                    // 0.04, so a bar rises or falls over 25 ticks.
                    val percent = (interval) * 1f / barLine.period
                    val progress = barLine.progress + percent
                    val current =
                        it.interpolator.getInterpolation(progress)
                    // A reversed bar shrinks from scaledHeight toward 0; otherwise it grows from 0
                    // toward scaledHeight.
                    val temp: Int = if (barLine.reversed) {
                        ((1 - current) * barLine.scaledHeight).toInt()
                    } else {
                        (current * barLine.scaledHeight).toInt()
                    }
                    // Reaching the end of a swing flips the direction and restarts progress, so
                    // each bar keeps going up and down.
                    if (progress >= 1) {
                        barLine.reversed = !barLine.reversed
                        barLine.progress = 0f
                    } else {
                        barLine.progress = progress
                    }
                    // Heights never go below 10, so a computed 4 is drawn as 10.
                    val currentH = max(temp.toDouble(), 10.0).toInt()
                    // The rect is centred on zero, half above and half below.
                    barLine.rect!!.top = -currentH * 1f / 2
                    barLine.rect!!.bottom = currentH * 1f / 2
                    barLine.currentHeight = currentH
                }
                it.invalidate()
                // Clearing pending ticks before posting keeps a single code-1 loop running even
                // when code 3 restarts it.
                removeMessages(1)
                sendEmptyMessageDelayed(1, interval)
            }
            2-> {
                if(it.widthRatio< it.heightFactor) {
                    it.widthRatio += 0.005f
                    // 移行宽度
                    it.visibleWidth = (it.widthRatio * it.width).toInt()
                    it.invalidate()
                    it.lineHandler!!.sendEmptyMessageDelayed(2, 500)
                }
            }
            3-> {
                // msg.obj must hold an Int, or the cast throws.
                val volume = (msg.obj as Int)
                if (volume < 30) {
                    if (!it.spareFlag) {
                        it.spareFlag = true
                        // The wave starts at the last bar and moves toward index 0.
                        it.spareInt = it.drawLines.size - 1
                        sendEmptyMessage(4)
                    }
                } else {
                    it.spareFlag = false
                    removeMessages(4)
                    for (line in it.drawLines) {
                        line.progress = 0f
                        line.reversed = false
                        // The new swing height scales with volume, for example ratio 2 and volume
                        // 50 give 100.
                        line.scaledHeight = (line.ratio * volume).toInt()
                    }
                    sendEmptyMessage(1)
                }
            }
            4-> {
                if (!it.spareFlag) {
                    // Clearing spareFlag in code 3 stops this loop at its next run.
                    return
                }
                removeMessages(1)
                for (i in 0 until it.drawLines.size) {
                    val item: BarLine =
                        it.drawLines[i]
                    val diff: Int = i - it.spareInt
                    // Bars from spareInt through spareInt+6 take the seven table heights and all
                    // others take 10; with spareInt 5, bar 7 gets barHeights[2].
                    item.currentHeight = if (diff < 0) 10
                    else if (diff < 7)  RecordVoiceBar.barHeights[diff]
                    else 10
                    // The division is on Int before the conversion, so an odd height loses half a
                    // pixel on each side.
                    item.rect!!.top = (-item.currentHeight / 2).toFloat()
                    item.rect!!.bottom = (item.currentHeight / 2).toFloat()
                }
                it.spareInt = it.spareInt - 1
                // At -7 the last table entry has passed index 0, so the wave starts again from the
                // last bar.
                if ((it.spareInt) == -7) {
                    it.spareInt = it.drawLines.size - 1
                }
                it.invalidate()
                removeMessages(4)
                sendEmptyMessageDelayed(4, 100)
            }
        }
    }

}
