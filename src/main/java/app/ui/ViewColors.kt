/*
 * Gives Kotlin and Java callers theme colour lookups and visibility helpers. JvmName makes Java
 * callers reach these functions through a class called ViewColors.
 */
@file:JvmName("ViewColors")

package app.ui

import android.content.Context
import android.util.TypedValue
import android.view.View

/**
 * With resolveRefs set to true, references are followed, so data holds the final colour. If the
 * attribute is missing, data keeps its default of 0.
 */
private fun Context.themeColor(attr: Int): Int = TypedValue().let {
    theme.resolveAttribute(attr, it, true)
    it.data
}

/** The theme's accent colour. */
val Context.accentColor: Int get() = themeColor(androidx.appcompat.R.attr.colorAccent)

/** The theme's window background colour. */
val Context.backgroundColor: Int get() = themeColor(android.R.attr.colorBackground)

/**
 * GONE also removes the view's space from the layout.
 */
fun View.gone() {
    visibility = View.GONE
}

/**
 * false gives GONE, not INVISIBLE.
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
