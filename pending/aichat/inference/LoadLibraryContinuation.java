package aichat.inference;

import E8.x_2;

import H8.U_2;

import android.util.Log;

import c7.p_2;

import com.belbelio.aichat.internal.InferenceEngineImpl;

import coroutine.e_2;

import coroutine2.a_2;

import i7.i_2;

import inferencestate.ActiveState;
import inferencestate.LoadingFinished;
import inferencestate.LoadingStarted;
import inferencestate.LoadingState;

import kotlin.jvm.functions.Function2;

public final class LoadLibraryContinuation extends i_2 implements Function2 {
    public final InferenceEngineImpl engine;

    public LoadLibraryContinuation(InferenceEngineImpl inferenceEngineImpl, e_2 continuation) {
        super(2, continuation);
        this.engine = inferenceEngineImpl;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        // Each call builds a fresh instance and runs it to completion; the result is always unit.
        LoadLibraryContinuation loadLibraryContinuation = (LoadLibraryContinuation) create((x_2) scope, (e_2) completion);
        p_2 unit = p_2.a;
        loadLibraryContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final e_2 create(Object value, e_2 continuation) {
        return new LoadLibraryContinuation(this.engine, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        y3.e_2.Q(result);
        InferenceEngineImpl inferenceEngineImpl = this.engine;
        U_2 stateFlowHolder = inferenceEngineImpl.dispatcher;
        try {
            // Loading is only allowed from a LoadingState. The exception thrown here is caught
            // below, so the flow ends in ActiveState.
            if (!(stateFlowHolder.getValue() instanceof LoadingState)) {
                throw new IllegalStateException("Cannot load native library in " + stateFlowHolder.getValue().getClass().getSimpleName() + "!");
            }
            // LoadingStarted is published before the library loads, and LoadingFinished only after
            // initNative returns without throwing.
            stateFlowHolder.h(LoadingStarted.INSTANCE);
            Log.i("InferenceEngineImpl", "Loading native library...");
            System.loadLibrary("ai-chat");
            InferenceEngineImpl.initNative(inferenceEngineImpl, inferenceEngineImpl.nativeLibDir);
            stateFlowHolder.h(LoadingFinished.INSTANCE);
            Log.i("InferenceEngineImpl", "Native library loaded! System info: \n" + InferenceEngineImpl.systemInfoNative(inferenceEngineImpl));
        } catch (Exception e) {
            Log.e("InferenceEngineImpl", "Failed to load native library", e);
            inferenceEngineImpl.dispatcher.h(new ActiveState(e));
        }
        return p_2.a;
    }
}
