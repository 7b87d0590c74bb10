/*
 * Wraps a type projection as a type constructor that has no declaration descriptor, no type
 * parameters and no denotable form. Built-ins come from the projected type. Refining produces a
 * new constructor whose original always points at the root. As a result, equality and hashing
 * treat a root and all its refined copies as one constructor.
 */
package types.captured

import app.builtins.KotlinBuiltIns
import app.collections.EmptyCollections
import app.common.CommonExtensions
import app.core.LazyMode
import app.dispatch.DispatchFunction
import app.lambdas.ProjectionRefiner
import app.tts.ClassifierDescriptor
import app.tts.TypeParameterOwner
import app.util.LazyFactory
import types.calls.ProjectionTypeConstructor
import types.substitution.KotlinType
import types.substitution.TypeProjection

class CapturedTypeConstructor(val projection: TypeProjection, private var refiner: (() -> List<KotlinType>)? = null, val original: CapturedTypeConstructor? = null, val typeParameter: TypeParameterOwner? = null) : ProjectionTypeConstructor {

    override val declarationDescriptor: ClassifierDescriptor?
        get() = null

    /**
     * Computed on demand by DispatchFunction bound to this instance, not at construction.
     */
    private val supertypesLazy = LazyFactory.lazy(LazyMode.PUBLICATION, DispatchFunction(this, 14))

    override fun getSupertypes(): Collection<KotlinType> {
        // A null lazy value yields an empty list, so callers never get null.
        return supertypesLazy.getValue() ?: EmptyCollections.EMPTY_LIST
    }

    override fun getParameters(): List<TypeParameterOwner> {
        return EmptyCollections.EMPTY_LIST
    }

    override fun isDenotable(): Boolean {
        return false
    }

    override fun getProjection(): TypeProjection {
        return projection
    }

    override fun getBuiltIns(): KotlinBuiltIns {
        return CommonExtensions.builtIns(projection.getType())
    }

    fun refine(kotlinTypeRefiner: KotlinTypeRefiner): CapturedTypeConstructor {
        val refinedProjection = this.projection.refine(kotlinTypeRefiner)
        // original ?: this keeps original pointing at the root even when a refined copy is refined
        // again; a refiner is attached only if this constructor has one.
        val constructor = CapturedTypeConstructor(original = original ?: this, projection = refinedProjection, typeParameter = typeParameter, refiner = if (refiner != null) ProjectionRefiner(24, this, kotlinTypeRefiner) else null)
        return constructor
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != CapturedTypeConstructor::class.java) return false
        val n = other as CapturedTypeConstructor
        // Equal when both share the same root, e.g. two refinements of one constructor.
        return (original ?: this) === (n.original ?: n)
    }

    override fun hashCode(): Int {
        // A root hashes by identity and a copy by its root's hash, which matches equals.
        return original?.hashCode() ?: super.hashCode()
    }

    override fun toString(): String {
        return "CapturedType($projection)"
    }
}
