/*
 * Searches Throwable's public methods once, during class initialization, for addSuppressed taking
 * a single Throwable, and stores that method in a static field.
 */
package reflection;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;


public abstract class ThrowableMethods {
    /**
     * Null when no public addSuppressed method takes exactly one Throwable parameter.
     */
    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        Intrinsics.checkNotNull(methods);
        Method found = null;
        for (Method method : methods) {
            if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
                Class<?>[] parameterTypes = method.getParameterTypes();
                Intrinsics.checkNotNullExpressionValue(parameterTypes, "getParameterTypes(...)");
                Object parameterType = null;
                // Any other parameter count leaves parameterType null, which never equals
                // Throwable.class, so such overloads are passed over.
                if (parameterTypes.length == 1) {
                    parameterType = parameterTypes[0];
                }
                if (Intrinsics.areEqual(parameterType, Throwable.class)) {
                    found = method;
                    break;
                }
            }
        }
        addSuppressedMethod = found;
        // getSuppressed is only searched for; the result is not kept
        for (int i = 0; i < methods.length && !Intrinsics.areEqual(methods[i].getName(), "getSuppressed"); i++) {
        }
    }
}
