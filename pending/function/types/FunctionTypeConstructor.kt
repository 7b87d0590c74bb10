/*
 * Lists the functions a function class declares: one non-suspending invoke for the plain kind, one
 * suspending invoke for the suspend kind, none for any other kind.
 */
package function.types

import delegatingscope.DelegatingScope
import descriptors.ClassDescriptor
import storage.Storage
import support.InvokeDescriptors

class FunctionTypeConstructor(
    storage: Storage,
    containingClass: ClassDescriptor
  ) : DelegatingScope(
    storage,
    containingClass
  ) {

    override fun computeDeclaredFunctions(): List<Any> {
        // The cast throws ClassCastException for any other containing class.
        val descriptor = containingClass as FunctionClassDescriptor
        val kind = descriptor.kind
        return if (kind == PlainFunctionKind) {
            listOf(InvokeDescriptors.create(descriptor, false))
        } else if (kind == SuspendFunctionKind) {
            listOf(InvokeDescriptors.create(descriptor, true))
        } else {
            emptyList()
        }
    }
}
