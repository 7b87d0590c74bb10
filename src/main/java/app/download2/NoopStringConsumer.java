/*
 * A shared one-argument function that ignores its String argument and returns Unit; a null
 * argument still fails the parameter null check.
 */
package app.download2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


public final class NoopStringConsumer extends Lambda implements Function1 {
    public static final NoopStringConsumer INSTANCE = new NoopStringConsumer(1);

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((String) obj, "<anonymous parameter 0>");
        return Unit.INSTANCE;
    }

    public NoopStringConsumer(int arity) {
        super(arity);
    }
}
