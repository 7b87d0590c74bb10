package app.inference.prompt;

import closures.Lambda;
import functions.Function1;
import lang.Unit;

/**
 * Callback that ignores its argument and returns Unit.
 */
final public class NoOpStringConsumer extends Lambda implements Function1 {
    public static final NoOpStringConsumer INSTANCE = new NoOpStringConsumer(1);

    public NoOpStringConsumer(int arity) {
        super(arity);
    }

    public final Object invoke(final Object o) {
        return Unit.INSTANCE;
    }
}
