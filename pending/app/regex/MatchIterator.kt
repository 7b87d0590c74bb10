package app.regex

internal class MatchIterator(private val input: MatchInput) : Iterator<IntRange?> {
    private var found = 0

    /**
     * -1: no calculation made yet
     * 0 : no more element
     * 1 : it has next element
     */
    private var state = -1

    private var startIndex: Int

    /**
     * start of the search next time.
     */
    private var nextSearchIndex: Int

    /**
     * The last match if find one. Null if no more match.
     */
    private var current: IntRange? = null

    fun calcNext() {
        if (nextSearchIndex < 0) {
            state = 0
            current = null
            return
        }

        // With a positive limit, the call that brings found up to it returns the whole rest of the
        // text as the final range; limit 2 gives one split and then the tail. found only counts
        // when a limit is set. The length check ends the loop after an empty match at the end has
        // pushed the search past the text.
        if (input.limit > 0 && ++found >= input.limit || nextSearchIndex > input.text.length) {
            current = IntRange(startIndex, input.text.lastIndex)
            nextSearchIndex = -1
        } else {
            val match = input.finder(input.text, nextSearchIndex)
            if (match == null) {
                current = IntRange(startIndex, input.text.lastIndex)
                nextSearchIndex = -1
            } else {
                val (index, length) = match
                current = startIndex until index
                startIndex = index + length
                // Next search starts from the next index if match value is empty to avoid endless loop.
                nextSearchIndex = startIndex + if (length == 0) 1 else 0
            }
        }

        state = 1
    }

    override fun next(): IntRange {
        if (state == -1)
            calcNext()

        if (state == 0)
            throw NoSuchElementException()

        val result = current as IntRange

        current = null
        state = -1

        return result
    }

    override fun hasNext(): Boolean {
        if (state == -1)
            calcNext()

        return state == 1
    }

    init {
        // Clamped into 0..length so an out-of-range start never reaches the finder.
        val p = input.startIndex.coerceIn(0, input.text.length)
        startIndex = p
        nextSearchIndex = p
    }
}
