/*
 * Appends one media chunk to the owner view model's ExoPlayer and makes sure playback runs.
 * invokeSuspend never suspends. It resets a player that has reached its end, then queues the
 * chunk. It prepares and plays only when the player is not playing, so chunks that arrive during
 * playback just join the queue.
 */
package app.chat.ui2;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ApplyStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MediaItem chunk;
    public final TtsChatViewModel owner;

    public ApplyStateCoroutine(TtsChatViewModel ttsChatViewModel, MediaItem chunk, Continuation continuation) {
        super(2, continuation);
        this.owner = ttsChatViewModel;
        this.chunk = chunk;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ApplyStateCoroutine(this.owner, this.chunk, continuation);
    }

    /**
     * Builds a fresh instance for the given scope and continuation and runs its body at once; the
     * result is always Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ApplyStateCoroutine lambda = (ApplyStateCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        TtsChatViewModel ttsChatViewModel = this.owner;
        // A finished player is stopped and emptied before the next item is queued
        if (ttsChatViewModel.getPlayer().getPlaybackState() == Player.STATE_ENDED) {
            ttsChatViewModel.getPlayer().stop();
            ttsChatViewModel.getPlayer().clearMediaItems();
        }
        ExoPlayer player = ttsChatViewModel.getPlayer();
        MediaItem item = this.chunk;
        // addMediaItem appends at the end of the playlist, so chunks play in the order this
        // coroutine runs for them; after the ended-state reset the playlist holds only this chunk.
        player.addMediaItem(item);
        // prepare() and play() run only when the player is not playing after the chunk is added;
        // otherwise adding the chunk is the only step.
        if (!ttsChatViewModel.getPlayer().isPlaying()) {
            ttsChatViewModel.getPlayer().prepare();
            ttsChatViewModel.getPlayer().play();
        }
        return Unit.INSTANCE;
    }
}
