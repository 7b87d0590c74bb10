package chat.data.room;

import functions.SingleArgFunction;
import lambdas.LambdaBase;
import text.StringUtils;

public final class ElementIndexLambda extends LambdaBase implements SingleArgFunction {

    public final int index;

    public ElementIndexLambda(int index) {
        super(1);
        this.index = index;
    }

    @Override
    public final Object invoke(Object value) {
        ((Number) value).intValue();
        throw new IndexOutOfBoundsException(StringUtils.appendAndBuild(new StringBuilder("Collection doesn't contain element at index "), this.index, '.'));
    }
}
