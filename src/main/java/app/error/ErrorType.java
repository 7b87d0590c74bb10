package app.error;

import app.tts.ClassDescriptor;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import types.scope.ErrorScope;
import types.scope.MemberScope;
import types.substitution.KotlinType;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Type of a declaration that could not be resolved. It has no supertypes and no
 * parameters, and uses an &lt;ErrorScope&gt; as its member scope.
 */
public final class ErrorType implements KotlinType {
    public final ErrorTypeKind kind;
    public final String[] formatParams;
    public final String message;

    /**
     * Builds the message from the kind's message format filled in with the given
     * format parameters.
     */
    public ErrorType(final ErrorTypeKind kind, String... formatParams) {
        // String.format throws if the kind's format asks for more arguments than formatParams
        // holds; extra parameters are ignored.
        super();
        Intrinsics.checkNotNullParameter(formatParams, "formatParams");
        this.kind = kind;
        // The array is stored as passed, so later writes by the caller show through this field.
        this.formatParams = formatParams;
        // The kind's format is filled first, then wrapped. For example, a format "Unresolved %s"
        // with parameter "Foo" gives "[Error type: Unresolved Foo]".
        Object[] messageArgs = new Object[1];
        Object[] params = formatParams;
        int count = formatParams.length;
        params = Arrays.copyOf(params, count);
        messageArgs[0] = String.format(kind.messageFormat, Arrays.copyOf(params, count));

        this.message = String.format("[Error type: %s]", Arrays.copyOf(messageArgs, 1));
    }


    @Override
    public final ClassDescriptor getClassDescriptor() {
        // All error types report the one shared errorClass descriptor.
        return ErrorUtils.errorClass;
    }

    @Override
    public final Collection getSupertypes() {
        return EmptyList.INSTANCE;
    }

    @Override
    public final List getParameters() {
        return EmptyList.INSTANCE;
    }

    @Override
    public final boolean isMarkedNullable() {
        return false;
    }

    @Override
    public final MemberScope getMemberScope() {
        // Every error type returns the same lazily created ErrorScope.
        return (ErrorScope) ErrorScope.lazyInstance.getValue();
    }

    @Override
    public final String toString() {
        return this.message;
    }


}
