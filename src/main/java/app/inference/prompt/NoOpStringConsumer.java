/*
 * Shared one-argument callback that ignores its argument and returns Unit, for places needing a
 * consumer with no effect.
 */
package app.inference.prompt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;


final public class NoOpStringConsumer extends Lambda implements Function1 {
    public static final NoOpStringConsumer INSTANCE = new NoOpStringConsumer(1);

    public NoOpStringConsumer(int arity) {
        super(arity);
    }

    public final Object invoke(final Object o) {
        return Unit.INSTANCE;
    }
}
