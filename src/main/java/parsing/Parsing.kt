package parsing

/** Whether the index points at a character of the text. */
fun isIndexInBounds(index: Int, text: CharSequence): Boolean = index >= 0 && index < text.length
