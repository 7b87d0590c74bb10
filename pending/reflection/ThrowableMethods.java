package reflection;

import java.lang.reflect.Method;

import n3.c_2;

public abstract class ThrowableMethods {
    /**
     * Null when Throwable has no public addSuppressed taking exactly one Throwable, so check
     * before invoking.
     */
    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        c_2.i(methods);
        Method found = null;
        for (Method method : methods) {
            if (c_2.b(method.getName(), "addSuppressed")) {
                Class<?>[] parameterTypes = method.getParameterTypes();
                c_2.k(parameterTypes, "getParameterTypes(...)");
                Object parameterType = null;
                // Overloads with any other parameter count leave parameterType null, so the match
                // fails.
                if (parameterTypes.length == 1) {
                    parameterType = parameterTypes[0];
                }
                if (c_2.b(parameterType, Throwable.class)) {
                    found = method;
                    break;
                }
            }
        }
        addSuppressedMethod = found;
        // getSuppressed is only searched for; the result is not kept
        for (int i = 0; i < methods.length && !c_2.b(methods[i].getName(), "getSuppressed"); i++) {
        }
    }
}
