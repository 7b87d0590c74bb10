/*
 * Feeds each frame of a float ValueAnimator into a SmoothCheckBox, updating either color or draw
 * progress by mode, then requesting a redraw.
 */
package app.ui.checkbox

import android.animation.ValueAnimator
import androidx.core.graphics.ColorUtils
import ltd.finelink.chat.ui.widget.checkbox.SmoothCheckBox

class CheckBoxAnimator(val checkBox: SmoothCheckBox, val mode: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) =
        when (mode) {
            // Mode 0 blends from baseColor toward targetColor; at 0.25 the color is 75% base and
            // 25% target.
            0 -> {
                val floatValue = animation.animatedValue as Float
                checkBox.colorProgress = floatValue
                checkBox.currentColor = ColorUtils.blendARGB(checkBox.baseColor, checkBox.targetColor, floatValue)
                checkBox.postInvalidate()
            }
            1 -> {
                val floatValue2 = animation.animatedValue as Float
                checkBox.drawProgress = floatValue2
                checkBox.postInvalidate()
            }
            2 -> {
                val floatValue3 = animation.animatedValue as Float
                // At 0.25 the blend ratio is 0.75, giving 75% base and 25% alternate, so the color
                // ends at alternateColor.
                checkBox.colorProgress = floatValue3
                // Blends backwards from the base color as the animation advances.
                checkBox.currentColor = ColorUtils.blendARGB(checkBox.alternateColor, checkBox.baseColor, 1 - floatValue3)
                checkBox.postInvalidate()
            }
            else -> {
                // Any mode other than 0, 1 or 2 behaves like mode 1 and moves only drawProgress.
                val floatValue4 = animation.animatedValue as Float
                checkBox.drawProgress = floatValue4
                checkBox.postInvalidate()
            }
        }
}
