/*
 * Passes events from a SpeechPlayer's ExoPlayer to that owner's callback and, on media item
 * transitions, moves the owner's next queued batch and frame list forward, reading and writing
 * SpeechPlayer fields directly.
 */
package player;

import app.video.Frame;

import java.util.List;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

public final class PlayerListener implements Player.Listener {
    public final SpeechPlayer owner;

    public PlayerListener(SpeechPlayer speechPlayer) {
        this.owner = speechPlayer;
    }

    @Override
    public final void onIsPlayingChanged(boolean isLoading) {
        this.owner.listener.onEvent("play.change", Boolean.valueOf(isLoading));
    }

    @Override
    public final void onMediaItemTransition(MediaItem item, int i) {
        // Reason 3 is ignored, so that transition neither advances currentBatch nor takes a list
        // from sourceQueue.
        if (i == 3) {
            return;
        }
        // This happens before the empty-list check, so currentBatch advances, or becomes null on
        // an empty queue, even when no frames follow.
        this.owner.currentBatch = (List) this.owner.pendingBatches.poll();
        List list = (List) this.owner.sourceQueue.poll();
        if (list == null || list.size() <= 0) {
            return;
        }
        // With nothing counted as queued, pendingQueue is cut down to its head frame before the
        // new list is appended, and fadeLevel restarts at 0.
        if (this.owner.queuedCount == 0) {
            Frame frame = (Frame) this.owner.pendingQueue.poll();
            if (frame != null) {
                this.owner.pendingQueue.clear();
                this.owner.pendingQueue.add(frame);
                this.owner.fadeLevel = 0.0f;
            }
        }
        SpeechPlayer speechPlayer = this.owner;
        speechPlayer.queuedCount += list.size();
        this.owner.pendingQueue.addAll(list);
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        // 3 and 4 are Player.STATE_READY and Player.STATE_ENDED; other states send no event.
        if (i == 3) {
            this.owner.listener.onEvent("play.start", null);
        } else if (i == 4) {
            this.owner.listener.onEvent("play.end", null);
        }
    }
}
