package ltd.finelink.chat.data.entities

/**
 * A row of the keyboardAssists table, keyed by type and key.
 */
data class KeyboardAssist(
    var type: Int = 0,
    var key: String = "",
    var value: String = "",
    var serialNo: Int = 0,
)
