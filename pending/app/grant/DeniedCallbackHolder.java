package app.grant;

/**
 * Holds the one-argument callback. Opening settings passes it the exception when that fails.
 */
public final class DeniedCallbackHolder {
    public final o7.k_2 callback;

    public DeniedCallbackHolder(o7.k_2 function1) {
        this.callback = function1;
    }
}
