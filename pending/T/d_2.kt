/*
 * Specializes the node-backed Q.c_2 map to H_2 keys and e1_2 values and also implements s0_2.
 * Lookups forward to the superclass under these narrowed types. Both builder methods wrap this
 * instance in a c_2 whose Y refers back to it.
 */
package T

import N.H_2
import N.e1_2
import N.s0_2
import P.b_2
import Q.e_2
import Q.n_2

class d_2(node: n_2<H_2<Any?>, e1_2<Any?>>, size: Int) : Q.c_2<H_2<Any?>, e1_2<Any?>>(
    node,
    size
), s0_2 {
    override fun containsKey(key: H_2<Any?>): Boolean {
        return super.containsKey(key)
    }

    override fun containsValue(value: e1_2<Any?>): Boolean {
        return super.containsValue(value)
    }

    override operator fun get(key: H_2<Any?>): e1_2<Any?>? {
        return super.get(key)
    }

    override fun getOrDefault(key: H_2<Any?>, defaultValue: e1_2<Any?>): e1_2<Any?> {
        return super.getOrDefault(key, defaultValue)
    }

    /**
     * Does the same as builder(), but returns the c_2 as e_2.
     */
    override fun a_5(): e_2<H_2<Any?>, e1_2<Any?>> {
        val builder = c_2(this)
        builder.Y = this
        return builder
    }

    override fun builder(): b_2<H_2<Any?>, e1_2<Any?>> {
        val builder = c_2(this)
        builder.Y = this
        return builder
    }

    companion object {
        // Shared empty instance
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val d = d_2(n_2.e as n_2<H_2<Any?>, e1_2<Any?>>, 0)
    }
}
