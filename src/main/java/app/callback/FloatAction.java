package app.callback;

import listeners.PlaybackListener;
import playback.ListenerEvent;

/**
 * Hands the float fixed at construction to each listener it is invoked with.
 */
public final class FloatAction implements ListenerEvent {
        public final float value;

        public FloatAction(float value) {
                this.value = value;
        }

        @Override
        public final void invoke(Object listener) {
                ((PlaybackListener) listener).onValueChanged(this.value);
        }
}
