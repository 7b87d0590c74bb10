package ltd.finelink.chat.ui.store.live2d

import f.a_2

/**
 * type defaults to 0 only when built from Kotlin without it.
 */
@a_2
data class Region(var min: Int, var max: Int, var type: Int = 0)
