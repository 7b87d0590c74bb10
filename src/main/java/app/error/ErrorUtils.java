package app.error;

import app.tts.DeclarationDescriptor;
import app.taskrun.MiscUtils;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import types.name.Name;
import types.substitution.KotlinType;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Creates error scopes and error types, and tells whether a declaration is an
 * error declaration.
 */
public final class ErrorUtils {
    public static final ErrorUtils INSTANCE;
    public static final ErrorModuleDescriptor errorScopeKind;
    public static final ErrorClassDescriptor errorClass;
    public static final ErrorTypeImpl cyclicSupertypesType;
    public static final ErrorTypeImpl errorPropertyType;
    public static final Set errorModules;

    /**
     * The copy flag picks ErrorScopeCopy over ErrorScopeImpl. formatParams is copied, so the scope
     * doesn't see later changes to the caller's array.
     */
    public static final ErrorScopeImpl createErrorScope(final ErrorScopeKind kind, boolean copy, String... formatParams) {
        Intrinsics.checkNotNullParameter(formatParams, "formatParams");
        return copy ? new ErrorScopeCopy(kind, Arrays.copyOf(formatParams, formatParams.length)) : new ErrorScopeImpl(kind, Arrays.copyOf(formatParams, formatParams.length));
    }

    /**
     * Same as createErrorScope with copy set to false.
     */
    public static final ErrorScopeImpl createPlainErrorScope(final ErrorScopeKind kind, String... formatParams) {
        return createErrorScope(kind, false, Arrays.copyOf(formatParams, formatParams.length));
    }

    /**
     * Builds an ErrorType from the same parameters and wraps it in an ErrorTypeImpl with no type
     * arguments.
     */
    public static final ErrorTypeImpl createErrorType(final ErrorTypeKind kind, String... formatParams) {
        Intrinsics.checkNotNullParameter(formatParams, "formatParams");

        return createErrorClassType(kind,
                        (List) EmptyList.INSTANCE,
                        (KotlinType) createErrorTypeConstructor(
                                kind, Arrays.copyOf(formatParams, formatParams.length)),
                        Arrays.copyOf(formatParams, formatParams.length));
    }

    public static ErrorType createErrorTypeConstructor(final ErrorTypeKind kind, String... formatParams) {
        Intrinsics.checkNotNullParameter(formatParams, "formatParams");
        return new ErrorType(kind, Arrays.copyOf(formatParams, formatParams.length));
    }

    public static ErrorTypeImpl createErrorClassType(final ErrorTypeKind kind, final List arguments, final KotlinType type, String... formatParams) {
        Intrinsics.checkNotNullParameter(formatParams, "formatParams");
        // The scope's only parameter is the wrapped type's toString, which for an ErrorType is its
        // bracketed message. The nullable flag is always false here.
        return new ErrorTypeImpl(type, createPlainErrorScope(ErrorScopeKind.ERROR_TYPE_SCOPE, type.toString()), kind, arguments, false, Arrays.copyOf(formatParams, formatParams.length));
    }

    /**
     * True for the error class, for any declaration whose direct container is an error class, and
     * for the error module. Null gives false. Only one level of containment is checked.
     */
    public static final boolean isError(final DeclarationDescriptor descriptor) {
        boolean result;
        if (descriptor != null) {
            if (!(descriptor instanceof ErrorClassDescriptor)) {
                DeclarationDescriptor containing = descriptor.getContainingDeclaration();
                if (!(containing instanceof ErrorClassDescriptor)) {
                    if (descriptor == errorScopeKind) {
                        result = true;
                    } else {
                        result = false;
                    }
                } else {
                    result = true;
                }
            } else {
                result = true;
            }
        } else {
            result = false;
        }
        return result;
    }

    static {
        ErrorUtils instance = new ErrorUtils();
        INSTANCE = instance;
        errorScopeKind = ErrorModuleDescriptor.INSTANCE;
        // The resulting special name is "<Error class: unknown class>".
        Name errorClassName = Name.special(String.format("<Error class: %s>",
                Arrays.copyOf(new Object[]{"unknown class"}, 1)));

        // Assigned before the shared error types below are built, since reading it earlier in this
        // initializer would give null.
        errorClass = new ErrorClassDescriptor(errorClassName);
        cyclicSupertypesType = createErrorType(ErrorTypeKind.CYCLIC_SUPERTYPES);
        errorPropertyType = createErrorType(ErrorTypeKind.ERROR_PROPERTY_TYPE);
        // A single-element set holding a fresh marker.
        errorModules = MiscUtils.singletonSet(new ErrorModuleMarker());
    }


}
