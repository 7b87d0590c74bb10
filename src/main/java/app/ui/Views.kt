package app.ui

import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

/** INVISIBLE when invisible is true, else VISIBLE: the view keeps its room either way. */
fun View.isInvisible(invisible: Boolean) {
    visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}
