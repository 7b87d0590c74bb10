package ltd.finelink.chat.ui.store.live2d

import f.a_2

/**
 * Gson matches property names to JSON keys. Data-class equality compares Ids by reference.
 */
@a_2
data class Group(
    var Target: String,
    var Name: String,
    var Ids: Array<String>
)
