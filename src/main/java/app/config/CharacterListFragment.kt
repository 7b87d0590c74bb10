package app.config

/**
 * Holds values too large for a fragment's arguments: encode keeps the value and returns the key
 * the arguments carry; decode hands the value back once.
 */
object CharacterListFragment {
    private val values = HashMap<String, Any?>()

    @JvmStatic
    @Synchronized
    fun encode(value: Any?): String {
        val key = System.nanoTime().toString()
        values[key] = value
        return key
    }

    @JvmStatic
    @Synchronized
    fun decode(key: String?): Any? = values.remove(key)
}
