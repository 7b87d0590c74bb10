/*
 * Holds an id and a label for a spinner entry; toString shows only the label, while equality and
 * hashing use both fields, so equal labels with different ids differ.
 */
package app.ui

class SpinnerOption(value: Long = 0L, @JvmField val label: String = "Default") {
    @JvmField val id = value

    fun getId(): Long = id

    fun getText(): String = label

    override fun toString(): String {
        return label
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != SpinnerOption::class.java) return false
        val other = other as SpinnerOption
        if (id != other.id) return false
        if (label != other.label) return false
        return true
    }

    override fun hashCode(): Int {
        return 31 * id.hashCode() + label.hashCode()
    }
}
