package app.compat

import android.annotation.TargetApi
import android.os.Build
import android.view.WindowManager

/**
 * Display-cutout (notch) settings of a window.
 */
object NotchHelper {
    /** Lets the window draw into the cutout on the short edges. */
    @TargetApi(Build.VERSION_CODES.P)
    fun applyDisplayCutout(lp: WindowManager.LayoutParams) {
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }
}
