package ltd.finelink.chat.ui.store.live2d

import f.a_2

/**
 * Property names are the JSON keys. Only File has no Kotlin default.
 */
@a_2
data class Motion(
    var Name: String? = null,
    var File: String,
    var Weight: Int? = null
)
