/*
 * Event that reports its stored volume to each Player.Listener it is invoked on.
 */
package app.callback;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class FloatAction implements ListenerSet.Event {
        public final float value;

        public FloatAction(float value) {
                this.value = value;
        }

        @Override
        public final void invoke(Object listener) {
                ((Player.Listener) listener).onVolumeChanged(this.value);
        }
}
