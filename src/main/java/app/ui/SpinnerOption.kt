package app.ui

class SpinnerOption(val id: Long = 0L, val text: String = "Default") {
    /**
     * A spinner shows this text for the option.
     */
    override fun toString(): String {
        return text
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only the exact class matches, so a subclass is never equal.
        if (other?.javaClass != SpinnerOption::class.java) return false
        val other = other as SpinnerOption
        if (id != other.id) return false
        if (text != other.text) return false
        return true
    }
}
