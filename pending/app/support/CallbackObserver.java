package app.support;

import androidx.lifecycle.Observer;

public final class CallbackObserver implements Observer {
    public final int kind;

    public final o7.k_2 callback;

    public CallbackObserver(int kind, o7.k_2 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    /**
     * Each emitted value, including null, is passed to callback as it is.
     */
    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                callback.invoke(value);
                return;
            default:
                callback.invoke(value);
        }
    }
}
