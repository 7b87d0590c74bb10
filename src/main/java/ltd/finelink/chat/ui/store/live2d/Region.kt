/*
 * Integer range from min to max, with type defaulting to zero.
 */
package ltd.finelink.chat.ui.store.live2d

import androidx.annotation.Keep

@Keep
data class Region(var min: Int, var max: Int, var type: Int = 0)
