/*
 * Coroutine body that prepares the speaker view model. It first sets the subscribed flag from the
 * current user's service record, then yields the speaker to edit. The speaker is loaded from the
 * database when the arguments carry a non-zero id. It is a new default TTSSpeaker when they carry
 * no such id. It is null when the view model already has a speakerId, so a later run does not
 * replace it.
 */
package app.download;

import app.runtime.AppRuntimeState;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import android.os.Bundle;

import app.database.AppContainer;







import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.data.entities.TTSSpeaker;
import ltd.finelink.chat.data.entities.UserService;


public final class LoadSpeakerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Bundle arguments;
    public final SpeakerViewModel viewModel;

    public LoadSpeakerCoroutine(SpeakerViewModel speakerViewModel, Bundle bundle, Continuation continuation) {
        super(2, continuation);
        this.viewModel = speakerViewModel;
        this.arguments = bundle;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each start gets a fresh instance over the same view model and arguments.
        return new LoadSpeakerCoroutine(viewModel, arguments, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((LoadSpeakerCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object param) {
        Object coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The body has no suspension point, so it runs to completion in one call and returns its
        // result directly.
        ResultKt.throwOnFailure(param);

        AppRuntimeState runtimeState = AppRuntimeState.INSTANCE;
        long userId = AppRuntimeState.getUserId();
        SpeakerViewModel viewModel = this.viewModel;

        // Mark the view model as subscribed when the user's service has not expired yet
        if (userId > 0) {
            UserService userService = AppContainer.getDatabase().userServiceDao().getByUserId(AppRuntimeState.getUserId());

            // This body only sets the flag to true, never to false. An expired or missing service
            // leaves any earlier value in place.
            if (userService != null && userService.getEndTime() > System.currentTimeMillis()) {
                viewModel.subscribed = true;
            }
        }

        Long speakerId = viewModel.speakerId;
        if (speakerId == null) {
            Long argumentId = null;
            Bundle bundle = this.arguments;

            if (bundle != null) {
                // Bundle.getLong returns 0 for a missing key, so an absent id takes the same path
                // as an explicit 0 or a null bundle.
                long id = bundle.getLong("id");
                argumentId = new Long(id);
            }

            if (argumentId != null && argumentId.longValue() != 0L) {
                viewModel.speakerId = argumentId;
                return AppContainer.getDatabase().ttsSpeakerDao().getSpeakerById(argumentId);
            }
            return new TTSSpeaker(System.currentTimeMillis(), viewModel.getAppContext().getString(2131886651), 2, null, null, false, null, 0, 0, 0, null, 0L, null, 0L);
        } else {
            return null;
        }
    }
}
