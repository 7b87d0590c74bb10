/*
 * Substitutes only keys present in parameters, each with ProjectionFactory's projection for its
 * type-parameter descriptor; other keys get null.
 */
package types.substitution

import app.tts.TypeParameterOwner

class ParameterSubstitution(private val parameters: ArrayList<FragmentArgs>) : TypeSubstitution() {

    override fun get(key: FragmentArgs): TypeProjection? {
        if (parameters.contains(key)) {
            val targetParam = key.declarationDescriptor as TypeParameterOwner
            return ProjectionFactory.projectionFor(targetParam)
        }
        return null
    }
}
