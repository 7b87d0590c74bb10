/*
 * Each overridden member passes its arguments unchanged to the scope returned by the abstract i(),
 * which is called afresh on every call, so a subclass supplies only that target. The members g, b,
 * d and c are final, while a, f and e can still be overridden.
 */
package org.jetbrains.kotlin.resolve.scopes

import K7.d_2

import b8.f_2

import delegatingscope.g_2
import delegatingscope.o_2

import o7.k_2

abstract class AbstractScopeAdapter : o_2 {

    abstract fun i(): o_2

    final override fun g() = i().g()

    final override fun b(
        name: f_2, location: d_2?
    ) = i().b(name, location)

    final override fun d() = i().d()

    override fun a(
        name: f_2, location: d_2?
    ) = i().a(name, location)

    final override fun c() = i().c()

    override fun f(
        name: f_2, location: d_2?
    ) = i().f(name, location)

    override fun e(
        kindFilter: g_2,
        nameFilter: k_2
    ) = i().e(kindFilter, nameFilter)

    // Follows nested adapters down to the innermost scope
    fun h(): o_2 = if (i() is AbstractScopeAdapter) (i() as AbstractScopeAdapter).h() else i()

}
