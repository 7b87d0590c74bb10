package app.callback;

import listeners.PlaybackListener;
import playback.ListenerEvent;

/**
 * Passes both ints, first then second, to each listener; the pair is fixed at construction.
 */
public final class IntPairAction implements ListenerEvent {
        public final int first;
        public final int second;

        public IntPairAction(int first, int second) {
                this.first = first;
                this.second = second;
        }

        @Override
        public final void invoke(Object listener) {
                ((PlaybackListener) listener).onValuesChanged(this.first, this.second);
        }
}
