package app.exception

/** A failure whose message is shown to the user as it is. */
class CharacterNotFoundException @JvmOverloads constructor(message: String, val code: Int = 0) : Exception(message)
