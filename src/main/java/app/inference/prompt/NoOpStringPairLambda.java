/*
 * Shared two-argument callback that ignores both arguments and returns Unit, where a pair consumer
 * is required but no effect is wanted.
 */
package app.inference.prompt;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function2;

final public class NoOpStringPairLambda extends Lambda implements Function2 {
    public static final NoOpStringPairLambda INSTANCE = new NoOpStringPairLambda(2);

    public NoOpStringPairLambda(int arity) {
        super(arity);
    }

    public Object invoke(final Object o, final Object o2) {
        return Unit.INSTANCE;
    }
}
