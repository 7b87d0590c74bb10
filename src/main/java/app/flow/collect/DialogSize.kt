package app.flow.collect

import androidx.fragment.app.DialogFragment

/** The dialog's width as a fraction of the screen's width, and its height (a size or a LayoutParams constant). */
fun DialogFragment.setDialogWidthFraction(widthFraction: Float, height: Int) {
    val width = (resources.displayMetrics.widthPixels * widthFraction).toInt()
    dialog?.window?.setLayout(width, height)
}
