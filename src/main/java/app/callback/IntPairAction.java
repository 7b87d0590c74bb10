/*
 * Event that passes a stored pair to a Player.Listener's surface size callback, first as width and
 * second as height.
 */
package app.callback;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class IntPairAction implements ListenerSet.Event {
        public final int first;
        public final int second;

        public IntPairAction(int first, int second) {
                this.first = first;
                this.second = second;
        }

        @Override
        public final void invoke(Object listener) {
                ((Player.Listener) listener).onSurfaceSizeChanged(this.first, this.second);
        }
}
