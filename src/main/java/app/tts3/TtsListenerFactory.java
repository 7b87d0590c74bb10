/*
 * Builds TtsEngine's listeners when its Lazy fields are first read: kind 0 yields a
 * TtsInitListener and any other kind a TtsProgressListener, each bound to the owner engine.
 */
package app.tts3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TtsListenerFactory extends Lambda implements Function0 {
    public final int kind;
    public final TtsEngine owner;

    public TtsListenerFactory(TtsEngine owner, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        TtsEngine owner = this.owner;
        switch (kind) {
            case 0:
                return new TtsInitListener(owner);
            default:
                return new TtsProgressListener(owner);
        }
    }
}
