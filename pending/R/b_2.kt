/*
 * Exposes c's keys as a set view: size reads c.b, contains asks containsKey, and iteration is
 * built from c and a.
 */
package R

import P.d_2
import d7.j_2

class b_2<E>(
    @JvmField val a: Any?,
    @JvmField val b: Any?,
    @JvmField val c: Q.c_2<E, *>,
) : j_2<E>(), d_2<E> {

    override fun a(): Int = c.b

    override fun contains(element: E): Boolean = c.containsKey(element)

    override fun iterator(): Iterator<E> = c_2(c, a)

    companion object {
        @JvmField
        val d: b_2<Any?> = b_2(S.b_2.a, S.b_2.a, Q.c_2.c as Q.c_2<Any?, *>)
    }
}
