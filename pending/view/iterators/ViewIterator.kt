/*
 * Walks one of several indexable sources with a single cursor, and the kind code chosen at
 * construction picks how to bound, fetch and remove: 0 and 3 read two imported types, 1 a Menu, 2
 * a ViewGroup, and any other value an array. hasNext, next and remove share the position counter,
 * so remove must come after a next call. Only menus and view groups support removal.
 */
package view.iterators

import O.d_2
import android.view.Menu
import android.view.ViewGroup
import d7.e_2

open class ViewIterator(
    private val source: Any,
    private val kind: Int
) : MutableIterator<Any?> {
    private var position = 0

    /**
     * Arrays get kind 4, so they fall to the else branch of every when.
     */
    constructor(value: Array<*>) : this(value, 4)

    final override fun hasNext(): Boolean {
        return when (this.kind) {
            0 -> position < (this.source as d_2).a
            1 -> position < (this.source as Menu).size()
            2 -> position < (this.source as ViewGroup).childCount
            3 -> position < (this.source as e_2).a()
            else -> position < (this.source as Array<*>).size
        }
    }

    final override fun next(): Any? {
        return when (this.kind) {
            0 -> (this.source as d_2).b[position++]
            1 -> {
                val value = (this.source as Menu).getItem(position++)
                value ?: throw IndexOutOfBoundsException()
            }
            2 -> {
                val child = (this.source as ViewGroup).getChildAt(position++)
                child ?: throw IndexOutOfBoundsException()
            }
            3 -> {
                if (!hasNext()) throw NoSuchElementException()
                (this.source as e_2).get(position++)
            }
            else -> {
                try {
                    (this.source as Array<*>)[position++]
                } catch (e: ArrayIndexOutOfBoundsException) {
                    // Steps the cursor back so that a failed next leaves the position unchanged.
                    position--
                    throw NoSuchElementException(e.message)
                }
            }
        }
    }

    final override fun remove() {
        when (this.kind) {
            0 -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
            1 -> {
                val menu = this.source as Menu
                // Removes the element that next last returned. For example, after next returns
                // item 2 the position is 3, so it steps back to 2 and the item shifted into slot 2
                // comes next.
                position--
                val item = menu.getItem(position)
                if (item != null) {
                    menu.removeItem(item.itemId)
                } else {
                    throw IndexOutOfBoundsException()
                }
            }
            2 -> {
                position--
                (this.source as ViewGroup).removeViewAt(position)
            }
            3 -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
            else -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }
    }
}
