/*
 * Adapts a Kotlin one-argument function into a LiveData Observer: every value passed to onChanged
 * goes to callback, whatever kind holds.
 */
package app.support;

import kotlin.jvm.functions.Function1;

import androidx.lifecycle.Observer;

public final class CallbackObserver<T> implements Observer<T> {
    public final int kind;

    public final Function1 callback;

    public CallbackObserver(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onChanged(T value) {
        switch (kind) {
            case 0:
                callback.invoke(value);
                return;
            default:
                callback.invoke(value);
        }
    }
}
