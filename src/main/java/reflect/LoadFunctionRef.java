package reflect;

import kotlin.jvm.internal.FunctionReference;

import W7.y_2;

import kotlin.jvm.functions.Function2;

import app.flow.B_2;

import p7.v_2;

import v7.e_2;

/**
 * Callable reference to B_2.e, usable as a two-argument function whose first argument is the
 * receiver and whose second is its parameter.
 */
public final class LoadFunctionRef extends FunctionReference implements Function2 {
    public static final LoadFunctionRef INSTANCE = new LoadFunctionRef(2);

    @Override
    public final e_2 b() {
        return v_2.a.b(B_2.class);
    }

    @Override
    public final String c() {
        // JVM-style signature of the referenced member; keep it matching getName and the method
        // invoked below.
        return "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;";
    }

    @Override
    public final String getName() {
        return "loadFunction";
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        B_2 p02 = (B_2) p0;
        y_2 p12 = (y_2) p1;
        return p02.e(p12);
    }

    public LoadFunctionRef(int i8) {
        super(i8);
    }
}
