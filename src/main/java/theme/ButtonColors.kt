package theme

import android.content.res.ColorStateList

/**
 * A button's text colours by state: disabled, pressed (when pressedEnabled), checked and normal.
 */
class ButtonColors {
    var defaultColor = 0
    var disabledColor = 0
    var pressedColor = 0
    var checkedColor = 0
    var pressedEnabled = false

    /** Makes the colour the buttons' normal colour. */
    fun applyColor(color: Int) {
        defaultColor = color
    }

    fun build(): ColorStateList {
        val states = mutableListOf(intArrayOf(-android.R.attr.state_enabled))
        val colors = mutableListOf(disabledColor)
        if (pressedEnabled) {
            states.add(intArrayOf(android.R.attr.state_pressed))
            colors.add(pressedColor)
        }
        states.add(intArrayOf(android.R.attr.state_checked))
        colors.add(checkedColor)
        states.add(intArrayOf())
        colors.add(defaultColor)
        return ColorStateList(states.toTypedArray(), colors.toIntArray())
    }
}
