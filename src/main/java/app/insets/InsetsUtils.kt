package app.insets

import android.annotation.SuppressLint
import android.content.Context

/**
 * Sizes of the system bars, read from the system's dimensions; 0 where the system has none.
 */
object InsetsUtils {
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    private fun systemDimen(context: Context, name: String): Int {
        val id = context.resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    fun statusBarHeight(context: Context): Int = systemDimen(context, "status_bar_height")

    fun navigationBarHeight(context: Context): Int = systemDimen(context, "navigation_bar_height")

    fun navigationBarWidth(context: Context): Int = systemDimen(context, "navigation_bar_width")

    /** The space at the bottom of the screen that the navigation bar takes. */
    fun bottomInset(context: Context): Int = navigationBarHeight(context)
}
