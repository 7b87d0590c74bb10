package app.util

import android.content.Context
import android.view.Menu
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.android.material.color.MaterialColors

/** Sizes the dialog's window to the given fractions of the screen. */
fun DialogFragment.setDialogSizeFraction(widthFraction: Float, heightFraction: Float) {
    val metrics = resources.displayMetrics
    dialog?.window?.setLayout((metrics.widthPixels * widthFraction).toInt(), (metrics.heightPixels * heightFraction).toInt())
}

fun DialogFragment.setDialogFullHeight() {
    dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
}

/** Tints the menu's icons in the theme's primary text colour. */
fun Menu.tintMenu(context: Context) {
    val color = MaterialColors.getColor(context, android.R.attr.textColorPrimary, 0xFF000000.toInt())
    for (i in 0 until size()) {
        getItem(i).icon?.mutate()?.setTint(color)
    }
}
