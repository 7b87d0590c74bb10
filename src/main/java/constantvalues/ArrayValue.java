package constantvalues;

import java.util.List;

import types.substitution.A_2;

public final class ArrayValue extends ListValue {
    public final A_2 type;

    public ArrayValue(List list, A_2 kotlinType) {
        super(list, new V.y_2(kotlinType, 28));
        this.type = kotlinType;
    }
}
