/*
 * Queues one MediaItem on the TtsChatViewModel's player and keeps playback going, as a coroutine
 * body with no suspension point. create copies the view model and item into a new instance bound
 * to a continuation, invoke runs that copy at once, and execute runs this instance directly. While
 * the player is playing, new items queue behind the current one; a finished queue is cleared
 * before the next item is added.
 */
package app.chat.ui2;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ApplyDeviceStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MediaItem state;
    public final TtsChatViewModel this$0;

    /**
     * The continuation may be null, as the two-argument constructor passes; the body never reads
     * it, so execute still works.
     */
    public ApplyDeviceStateCoroutine(TtsChatViewModel chatViewModel, MediaItem state, Continuation continuation) {
        super(2, continuation);
        this.this$0 = chatViewModel;
        this.state = state;
    }

    public ApplyDeviceStateCoroutine(TtsChatViewModel chatViewModel, MediaItem state) {
        this(chatViewModel, state, null);
    }

    /** The body on the caller's thread: it never suspends. */
    public final void execute() {
        invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ApplyDeviceStateCoroutine(this.this$0, this.state, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The scope argument is only cast, not used, and invoke returns Unit whatever
        // invokeSuspend returns.
        ApplyDeviceStateCoroutine applyDeviceStateCoroutine = (ApplyDeviceStateCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        applyDeviceStateCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried in the resume value; execute and invoke pass Unit, which
        // never fails.
        ResultKt.throwOnFailure(result);
        TtsChatViewModel chatViewModel = this.this$0;
        // An ended player is stopped and emptied before the new item is queued.
        if (chatViewModel.getPlayer().getPlaybackState() == Player.STATE_ENDED) {
            chatViewModel.getPlayer().stop();
            chatViewModel.getPlayer().clearMediaItems();
        }
        chatViewModel.getPlayer().addMediaItem(this.state);
        // After the item is added, the player is prepared and started only if it is not playing.
        if (!chatViewModel.getPlayer().isPlaying()) {
            chatViewModel.getPlayer().prepare();
            chatViewModel.getPlayer().play();
        }
        return Unit.INSTANCE;
    }
}
