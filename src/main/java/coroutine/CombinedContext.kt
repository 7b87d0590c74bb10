/*
 * Stores a coroutine context as a chain of nodes, each pairing one element with the context on its
 * left. get, equals and size walk the chain iteratively from the newest node leftward. fold
 * recurses left first, so it visits elements oldest first. minusKey allocates only when the chain
 * really changes, and equality ignores order: the sizes must match and every element must be found
 * in the other context.
 */
package coroutine

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.EmptyCoroutineContext
import java.io.Serializable

class CombinedContext(
    private val element: Element,
    private val left: CoroutineContext
) : CoroutineContext, Serializable {

    /**
     * Counts this node and its left element as 2, plus one per nested node: node(C, node(B, A))
     * gives 3.
     */
    private fun size(): Int {
        var cur = this
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CombinedContext || other.size() != size()) return false
        // 元素个数相同时，逐个确认本链中的元素都存在于对方
        var cur = this
        while (true) {
            val e = cur.element
            if (other[e.key] != e) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                val last = next as Element
                return other[last.key] == last
            }
        }
    }

    /**
     * Left is folded before this element, giving oldest-to-newest order, which toString relies on.
     */
    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun <E : Element> get(key: Key<E>): E? {
        var cur: CombinedContext = this
        while (true) {
            val e = cur.element.get(key)
            if (e != null) {
                return e
            }
            val l = cur.left
            if (l is CombinedContext) {
                cur = l
            } else {
                return l.get(key)
            }
        }
    }

    /**
     * Summing makes the same elements in any nesting hash alike, matching the order-free equals.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    /**
     * Removes the matching node. An unchanged left returns this without allocating, and a left
     * reduced to empty collapses to the bare element.
     */
    override fun minusKey(key: Key<*>): CoroutineContext {
        return if (element[key] != null) {
            left
        } else {
            val newLeft = left.minusKey(key)
            if (newLeft === left) {
                this
            } else if (newLeft === EmptyCoroutineContext) {
                element
            } else {
                CombinedContext(element, newLeft)
            }
        }
    }

    override fun plus(other: CoroutineContext): CoroutineContext {
        return super.plus(other)
    }

    override fun toString(): String {
        // Joins the elements with ", " in fold order, e.g. "[A, B]".
        return "[${fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        }}]"
    }
}
