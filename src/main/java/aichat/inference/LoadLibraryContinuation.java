/*
 * Coroutine body that loads the native library and records progress in the engine's state flow. It
 * checks that the flow holds a LoadingState, publishes LoadingStarted, loads the library, runs
 * native init and publishes LoadingFinished. Any failure, including the state check itself, is
 * logged and published as an ActiveState carrying the error. invoke builds a fresh instance
 * through create and runs it at once, so each call reads the current engine state again.
 */
package aichat.inference;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;


import kotlinx.coroutines.flow.MutableStateFlow;

import android.util.Log;


import com.belbelio.aichat.internal.InferenceEngineImpl;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;


import inference.ActiveState;
import inference.LoadingFinished;
import inference.LoadingStarted;
import inference.LoadingState;

import kotlin.jvm.functions.Function2;

public final class LoadLibraryContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final InferenceEngineImpl engine;

    public LoadLibraryContinuation(InferenceEngineImpl inferenceEngineImpl, Continuation continuation) {
        super(2, continuation);
        this.engine = inferenceEngineImpl;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        LoadLibraryContinuation loadLibraryContinuation = (LoadLibraryContinuation) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        loadLibraryContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LoadLibraryContinuation(this.engine, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any state is touched.
        ResultKt.throwOnFailure(result);
        InferenceEngineImpl inferenceEngineImpl = this.engine;
        MutableStateFlow stateFlowHolder = inferenceEngineImpl.dispatcher;
        try {
            // This exception is thrown inside the try, so the catch below turns it into an
            // ActiveState instead of letting it escape.
            if (!(stateFlowHolder.getValue() instanceof LoadingState)) {
                throw new IllegalStateException("Cannot load native library in " + stateFlowHolder.getValue().getClass().getSimpleName() + "!");
            }
            stateFlowHolder.setValue(LoadingStarted.INSTANCE);
            Log.i("InferenceEngineImpl", "Loading native library...");
            // The library must be loaded before init and systemInfo, which are called on the
            // engine after it.
            System.loadLibrary("ai-chat");
            inferenceEngineImpl.init(inferenceEngineImpl.nativeLibDir);
            stateFlowHolder.setValue(LoadingFinished.INSTANCE);
            Log.i("InferenceEngineImpl", "Native library loaded! System info: \n" + inferenceEngineImpl.systemInfo());
        } catch (Exception e) {
            Log.e("InferenceEngineImpl", "Failed to load native library", e);
            inferenceEngineImpl.dispatcher.setValue(new ActiveState(e));
        } catch (LinkageError e) {
            Log.e("InferenceEngineImpl", "Failed to load native library", e);
            inferenceEngineImpl.dispatcher.setValue(new ActiveState(new RuntimeException(e)));
        }
        return Unit.INSTANCE;
    }
}
