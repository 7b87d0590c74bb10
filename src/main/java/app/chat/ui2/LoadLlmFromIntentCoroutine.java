/*
 * Loads the language model whose id arrives in an Intent and wires it into the owner view model.
 * The id is stored in lastSpoken as text, and the model row is fetched from the database. A
 * chat-loading coroutine is then launched for that model, and a new engine is created and
 * reloaded. Any failure, including a missing row, propagates unchanged out of invokeSuspend.
 */
package app.chat.ui2;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.ui.BaseViewModel;
import app.database.AppContainer;
import app.exception.CharacterNotFoundException;
import app.inference.prompt.LlmEngineFactory;
import ltd.finelink.chat.data.entities.LLM;

public final class LoadLlmFromIntentCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Intent intent;
    public final TtsChatViewModel owner;

    public LoadLlmFromIntentCoroutine(Intent intent, TtsChatViewModel ttsChatViewModel, Continuation continuation) {
        super(2, continuation);
        this.intent = intent;
        this.owner = ttsChatViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadLlmFromIntentCoroutine(this.intent, this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LoadLlmFromIntentCoroutine lambda = (LoadLlmFromIntentCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(obj);
            // A missing "id" extra yields 0, which is then used for the lookup like any other id.
            long longExtra = this.intent.getLongExtra("id", 0L);
            String string = String.valueOf(longExtra);
            TtsChatViewModel ttsChatViewModel = this.owner;
            ttsChatViewModel.getClass();
            Intrinsics.checkNotNullParameter(string, "<set-?>");
            ttsChatViewModel.lastSpoken = string;
            LLM llm = AppContainer.getDatabase().llmDao().findById(longExtra);
            // When no row matches the id, the load ends with CharacterNotFoundException before any
            // coroutine is launched or any engine is created.
            if (llm == null) {
                throw new CharacterNotFoundException("未找到模型", 0);
            }
            BaseViewModel.launchInViewModel(ttsChatViewModel, null, new LoadLlmChatCoroutine(llm, ttsChatViewModel, null), 15);
            (ttsChatViewModel.llmEngine = LlmEngineFactory.createEngine(llm)).reload(() -> { ttsChatViewModel.errorState.postValue(llm); return Unit.INSTANCE; });
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
