package constantvalues;

import kotlin.jvm.internal.Intrinsics;

import D7.C_2;

import types.substitution.A_2;
import types.substitution.F_2;
import types.substitution.K_2;
import types.substitution.T_2;
import types.substitution.q0_2;
import types.substitution.r0_2;

public final class KClassValue extends ConstantValue {

    public KClassValue(b8.b_2 classId, int i) {
        super(new NormalClassValue(new ClassReference(classId, i)));
    }

    @Override
    public final A_2 resolveType(C_2 module) {
        Intrinsics.checkNotNullParameter(module, "module");
        T_2 empty = T_2.c;
        D7.f_2 kClass = module.i().i(A7.p_2.P.g());
        return s8.f_2.l(empty, kClass, n3.c_2.G(new K_2(getArgumentType(module))));
    }

    private A_2 getArgumentType(C_2 module) {
        A_2 type;
        Object value = this.value;
        if (value instanceof LocalClassValue) {
            type = ((LocalClassValue) value).type;
        } else if (value instanceof NormalClassValue) {
            ClassReference targetCls = ((NormalClassValue) value).value;
            b8.b_2 classId = targetCls.classId;

            var descriptor = n3.c_2.u(module, classId);
            int arrayDimensions = targetCls.arrayDimensions;

            if (descriptor == null) {
                u8.l_2 kind = u8.l_2.UNRESOLVED_KCLASS_CONSTANT_VALUE;

                String[] strArr = new String[2];
                String classString = classId.toString();
                Intrinsics.checkNotNullExpressionValue(classString, "toString(...)");
                strArr[0] = classString;
                strArr[1] = String.valueOf(arrayDimensions);
                type = u8.m_2.c(kind, strArr);
            } else {
                F_2 defaultType = descriptor.m();
                Intrinsics.checkNotNullExpressionValue(defaultType, "getDefaultType(...)");
                q0_2 tmpType = C3.b_2.y0(defaultType);
                // wrap the class type once per array dimension
                for (int i = 0; i < arrayDimensions; i++) {
                    var builtIns = module.i();
                    var variance2 = r0_2.INVARIANT;
                    tmpType = builtIns.g(tmpType);
                }
                type = tmpType;
            }
        } else {
            throw new X0.j_2(21);
        }
        return type;
    }

    public KClassValue(Object value) {
        super(value);
    }
}
