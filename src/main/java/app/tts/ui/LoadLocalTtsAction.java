/*
 * Coroutine body that resolves the local TTS entry for a TtsViewModel and records its id in the
 * model's ttsId. On the first run it reads a long "id" from the bundle. A non-zero value is stored
 * and the entry is fetched through the database DAO; otherwise a fresh LocalTTS is built in memory
 * and its id stored. Because ttsId is set on both paths, later runs return null.
 */
package app.tts.ui;

import android.os.Bundle;

import app.database.AppContainer;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.data.entities.LocalTTS;

public final class LoadLocalTtsAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TtsViewModel viewModel;
    public final Bundle $bundle;

    public LoadLocalTtsAction(TtsViewModel ttsViewModel, Bundle bundle, Continuation continuation) {
        super(2, continuation);
        this.viewModel = ttsViewModel;
        this.$bundle = bundle;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        ResultKt.throwOnFailure(o);
        TtsViewModel ttsViewModel = this.viewModel;
        Long ttsId = ttsViewModel.ttsId;
        Long id = null;
        // Only resolve an entry once; afterwards nothing is loaded.
        if (ttsId == null) {
            Bundle bundle = this.$bundle;
            if (bundle != null) {
                // Bundle.getLong returns 0 when the key is absent, so a missing id takes the same
                // path as an explicit 0.
                id = bundle.getLong("id");
            }
            // Zero counts as no id. A null bundle leaves id null and also falls through to
            // creating a new entry.
            if (id != null && id.longValue() != 0L) {
                ttsViewModel.ttsId = id;
                return AppContainer.getDatabase().getLocalTtsDao().get(id);
            }
            // The new entry is not written to the database here; it exists only in memory until
            // some later save.
            LocalTTS localTTS = new LocalTTS(System.currentTimeMillis(), "", 7, null, null, null, null, null, null, 0, false, 0, null, null, null, null, null, null, "", null, false, null, 0L, 0, 0, null, null, false, null, false, 10, 1);
            ttsViewModel.ttsId = localTTS.getId();
            return localTTS;
        }
        return null;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Standard SuspendLambda entry: build a fresh copy bound to the given continuation, then
        // run its body with Unit as the resumed value.
        return ((LoadLocalTtsAction) create(o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadLocalTtsAction(this.viewModel, this.$bundle, continuation);
    }
}
