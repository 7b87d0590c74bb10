@file:JvmName("SystemBars")

package app.utils

import android.app.Activity
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowInsetsControllerCompat

/** Lays the content out under the status bar. */
fun Activity.fullScreen() {
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
}

/**
 * Colours the status bar, or leaves it clear over content laid out under it, with dark icons on a
 * light colour.
 */
fun Activity.setStatusBarColorAdaptive(color: Int, isTransparent: Boolean, isPrimaryMode: Boolean) {
    window.statusBarColor = if (isTransparent && isPrimaryMode) Color.TRANSPARENT else color
    WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = ColorUtils.calculateLuminance(color) >= 0.5
}

/** The display's full size, system bars included. */
fun WindowManager.getRealDisplayMetrics(): DisplayMetrics = DisplayMetrics().also { defaultDisplay.getRealMetrics(it) }
