package app.grant;

import kotlin.jvm.functions.Function1;

/**
 * Boxes a one-argument callback so a DownloadTask can hold it as deniedHolder or errorHolder.
 */
public final class DeniedCallbackHolder {
    public final Function1 callback;

    public DeniedCallbackHolder(Function1 function1) {
        this.callback = function1;
    }
}
