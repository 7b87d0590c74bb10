package ltd.finelink.chat.base

/** The backend's reply envelope: a code (200 on success), its message and the data. */
data class ServerRespone(val code: Int = 0, val message: String? = null, val data: Map<String, Any?>? = null)
