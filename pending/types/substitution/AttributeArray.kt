/*
 * Builds an attribute container from a list of values, keying each by an integer id that a
 * registry shared across all instances assigns to its class's qualified name. Storage starts empty
 * and holds the first entry in a one-element map. It moves to a multi-element map once a second
 * distinct key arrives.
 */
package types.substitution

import app.collections.EmptyCollections
import types.util.AttributeArrayOwner
import types.util.EmptyArrayMap
import types.util.MultiElementArrayMap
import types.util.OneElementArrayMap

class AttributeArray(args: List<AttributeValue>) : AttributeArrayOwner() {
    companion object {
        val keyIndexer = AttributeKeyRegistry()
        val EMPTY = AttributeArray(EmptyCollections.EMPTY_LIST)
    }

    init {
        arrayMap = EmptyArrayMap.INSTANCE

        for (item in args) {
            // Every attribute is registered under the qualified name of its own attribute class
            val key = keyIndexer.getId(item::class.qualifiedName!!)
            val arrayMapSize = arrayMap.size
            if (arrayMapSize != 0) {
                if (arrayMapSize == 1) {
                    val single = arrayMap as OneElementArrayMap
                    val i = single.index
                    // Same key while one entry is stored: the new value replaces it.
                    if (i == key) {
                        arrayMap = OneElementArrayMap(item, key)
                        continue
                    } else {
                        val multiMap = MultiElementArrayMap()
                        val keys = arrayOfNulls<Any>(20)
                        multiMap.data = keys
                        multiMap.count = 0
                        arrayMap = multiMap
                        // E.g. ids 3 then 5: the stored entry is copied in under 3, then the new
                        // one is set under 5 below.
                        multiMap.set(i, single.value)
                    }
                }
                arrayMap.set(key, item)
            } else {
                arrayMap = OneElementArrayMap(item, key)
            }
        }
    }
}
