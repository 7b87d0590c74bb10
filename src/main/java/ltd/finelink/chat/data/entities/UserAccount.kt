package ltd.finelink.chat.data.entities

/**
 * A row of the userAccount table, keyed by device id; local marks this device's own row.
 */
data class UserAccount(
    var userId: Long = 0,
    var email: String? = null,
    var password: String? = null,
    var userName: String? = null,
    var token: String? = null,
    var deviceId: String,
    var local: Boolean = false,
)
