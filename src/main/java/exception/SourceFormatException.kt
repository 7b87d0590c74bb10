package exception

/** A source text that is neither JSON nor an http address. */
class SourceFormatException(message: String, val code: Int) : Exception(message)
