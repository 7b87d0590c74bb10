/*
 * Runs a llama.cpp model behind the LlmEngine calls and keeps two states: the native engine's own
 * and this class's observable EngineState. generate marks Generating before queuing its task, and
 * that task returns the engine to Ready when it ends. reload marks Reloading before queuing the
 * load, so the Resetting that restart sets is overwritten at once. A failed generation is answered
 * with an empty reply.
 */
package app.inference.prompt;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import android.util.Log;

import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.runtime.SnapshotStateKt;

import com.belbelio.aichat.internal.InferenceEngineImpl;

import kotlin.coroutines.Continuation;
import app.context.AppContextKt;
import inference.InferenceEngine;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.JobKt;
import ltd.finelink.chat.data.entities.LLM;

/**
 * Engine for LLM rows of type 3: a GGUF model run by llama.cpp through InferenceEngineImpl.
 * Loading and generation go through one single-thread executor, in submission order.
 */
public final class LlamaModel implements LlmEngine {
    public LLM llm;
    public final InferenceEngineImpl inference;
    public final CoroutineScope scope;
    public final ExecutorService executor;
    public final ParcelableSnapshotMutableState state;
    public boolean modelChanged = true;

    public LlamaModel(LLM llm) {
        this.llm = llm;
        this.inference = new InferenceEngineImpl(AppContextKt.getAppContext().getApplicationInfo().nativeLibraryDir);
        this.scope = CoroutineScopeKt.CoroutineScope(JobKt.Job(null));
        this.executor = Executors.newSingleThreadExecutor();
        this.state = (ParcelableSnapshotMutableState) SnapshotStateKt.mutableStateOf(EngineState.Ready, SnapshotStateKt.structuralEqualityPolicy());
    }

    /** Runs on the calling thread; an Exception moves the engine to Falied through the scope. */
    public final void runSafely(Function0 function0) {
        try {
            function0.invoke();
        } catch (Exception e) {
            // The error is handled later on the scope, so the caller returns normally, and the
            // change to Falied is not yet visible when it does.
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReportErrorCoroutine(e, this, null));
        }
    }

    public final void setReady() {
        this.state.setValue(EngineState.Ready);
    }

    @Override
    public int getType() {
        return this.llm.getType();
    }

    @Override
    public boolean getReady() {
        return this.inference.getState().getValue() == InferenceEngine.State.ModelReady.INSTANCE && this.state.getValue() == EngineState.Ready;
    }

    @Override
    public boolean getVisualSupported() {
        return getReady() && this.inference.nativeSupportsVision();
    }

    @Override
    public void prepare() {
    }

    @Override
    public void loadModel(LLM llm) {
        this.llm = llm;
        this.modelChanged = true;
        reload(null);
    }

    @Override
    public void reset() {
        setReady();
    }

    @Override
    public void reload(Function0 function0) {
        this.state.setValue(EngineState.Reloading);
        // The state changes on the calling thread right away, while the load waits behind any task
        // already queued.
        this.executor.submit(new EngineRunnable(this, function0, 0));
    }

    @Override
    public void releaseSession() {
        // The unload runs inside runSafely, so its exception becomes the Falied state instead of
        // escaping on the executor thread.
        this.executor.submit(() -> runSafely(new EngineTask(this, 1)));
    }

    @Override
    public void restart() {
        // The reload cannot start on the single thread until a running GenerateTask returns; the
        // abort is requested before the reload is queued.
        this.inference.abortGeneration();
        this.state.setValue(EngineState.Resetting);
        this.modelChanged = true;
        reload(null);
    }

    @Override
    public Object embed(ArrayList arrayList, Continuation chatSendContinuation) {
        // Suspends until generate hands over the whole reply. Any exception from generate, such as
        // the one for a not-ready engine, is thrown from here.
        return Embeddings.embed(this, arrayList, chatSendContinuation);
    }

    @Override
    public void generate(ArrayList arrayList, Function1 function1, Function1 function12) {
        if (!getReady()) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        this.state.setValue(EngineState.Generating);
        // For kind 3 the task's first is function12, which gets the whole reply, and its second is
        // function1, which gets each piece.
        Future<?> generation = this.executor.submit(new GenerateTask(this, arrayList, function12, function1, 3));
        // On the single thread this waiter runs only after the generation task, so get returns at
        // once with its outcome or throws the task's exception.
        this.executor.submit(() -> {
            try {
                generation.get();
            } catch (Exception e) {
                // A failed generation is logged and the caller gets an empty reply, as in
                // StreamResponseHandler; the task has already set the engine Ready.
                Log.e("llm", "generate error ", e);
                function12.invoke("");
            }
        });
    }
}
