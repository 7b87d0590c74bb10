/*
 * The single shared instance is built with arity 1 and matches Function1. checkNotNullParameter
 * rejects a null argument, and the cast rejects anything other than an OnBackPressedCallback.
 */
package app.grant;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Shared back-press body that takes no action and returns Unit.INSTANCE.
 */
public final class BackPressCallback extends Lambda implements Function1 {
    public static final BackPressCallback instance = new BackPressCallback(1);

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((androidx.activity.OnBackPressedCallback) obj, "$this$addCallback");
        return Unit.INSTANCE;
    }

    public BackPressCallback(int i) {
        super(i);
    }
}
