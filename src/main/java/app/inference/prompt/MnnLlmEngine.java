/*
 * Engine that runs models on the device through the MNN ChatSession library. Loading, restart
 * epilogues and generation are all queued on one single-thread executor, so they run one at a time
 * in submission order. A load sets the Compose-observable state to Reloading and an
 * MnnEngineRunnable does the work; generate sets Generating and queues a GenerateTask plus a
 * watcher that answers a failure with an empty reply. The chatSession field is shared by these
 * tasks.
 */
package app.inference.prompt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.net.Uri;
import android.util.Log;

import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.runtime.SnapshotStateKt;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.JobKt;
import kotlin.NoWhenBranchMatchedException;
import app.support.JsonHolder;

import com.alibaba.mnnllm.android.ChatSession;
import com.alibaba.mnnllm.android.chat.ChatDataItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.Executors;

import ltd.finelink.chat.data.entities.LLM;

public final class MnnLlmEngine implements LlmEngine {
    /**
     * releaseSession releases and nulls it; getReady and reload both test it.
     */
    public ChatSession chatSession;
    public LLM llm;
    /**
     * Built by MnnEngineAction kind 0 on first access.
     */
    public final Lazy configLazy;
    public final CoroutineScope coroutineScope;
    public final ExecutorService executor;
    public final ParcelableSnapshotMutableState state;

    public MnnLlmEngine(LLM llm) {
        this.llm = llm;
        this.configLazy = LazyKt.lazy(new MnnEngineAction(this, 0));
        // No dispatcher is given, so coroutines launched here, such as the error report from
        // runSafely, use Dispatchers.Default.
        this.coroutineScope = CoroutineScopeKt.CoroutineScope(JobKt.Job(null));
        this.executor = Executors.newSingleThreadExecutor();
        this.state = (ParcelableSnapshotMutableState) SnapshotStateKt.mutableStateOf(EngineState.Ready, SnapshotStateKt.structuralEqualityPolicy());
    }

    // Converts the messages into MNN chat items, attaching image and audio files when present
    public static final ArrayList toChatItems(MnnLlmEngine engine, List list) {
        ArrayList<ChatDataItem> items = new ArrayList<>();
        // Every element must be a MessageData or the cast throws ClassCastException.
        for (MessageData message : (List<MessageData>) list) {
            int role;
            // Ordinals 0, 1 and 2 map to the same MNN role numbers; any other ordinal throws
            // NoWhenBranchMatchedException.
            switch (message.role.ordinal()) {
                case 0:
                    role = 0;
                    break;
                case 1:
                    role = 1;
                    break;
                case 2:
                    role = 2;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // The id is the current time in milliseconds, so items built within the same
            // millisecond share an id.
            ChatDataItem item = new ChatDataItem(String.valueOf(System.currentTimeMillis()), role, message.content);
            String imagePath = message.imagePath;
            if (imagePath != null) {
                item.setImageUri(Uri.fromFile(new File(imagePath)));
            }
            String audioPath = message.audioPath;
            if (audioPath != null) {
                item.setAudioUri(Uri.fromFile(new File(audioPath)));
            }
            items.add(item);
        }
        // Logs the whole list, message content included, as JSON on every call.
        Log.d("MNN", "message :" + JsonHolder.getGson().toJson(items));
        return items;
    }

    @Override // app.inference.prompt.LlmEngine
    public boolean getReady() {
        return this.chatSession != null && this.state.getValue() == EngineState.Ready;
    }

    public final void setReady() {
        this.state.setValue(EngineState.Ready);
    }

    public final void runSafely(Function0 function0) {
        try {
            // Exceptions do not propagate; an MnnReportErrorCoroutine is launched instead, while
            // Errors still escape the catch.
            function0.invoke();
        } catch (Exception e) {
            BuildersKt.launch(this.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MnnReportErrorCoroutine(e, this, null));
        }
    }

    public final boolean getUsable() {
        ParcelableSnapshotMutableState mutableState = this.state;
        return mutableState.getValue() == EngineState.Ready || mutableState.getValue() == EngineState.Generating || mutableState.getValue() == EngineState.Falied;
    }

    @Override // app.inference.prompt.LlmEngine
    public boolean getVisualSupported() {
        // Checked on disk on every call: a visual.mnn file in the model's local directory enables
        // image input.
        return new File(this.llm.getLocal() + File.separator + "visual.mnn").exists();
    }

    /** Audio input needs audio.mnn in the model's local directory, as visual input needs visual.mnn. */
    @Override
    public boolean supportsAudio() {
        return new File(this.llm.getLocal() + File.separator + "audio.mnn").exists();
    }

    @Override // app.inference.prompt.LlmEngine
    public int getType() {
        return this.llm.getType();
    }

    @Override // app.inference.prompt.LlmEngine
    public void prepare() {
    }

    @Override // app.inference.prompt.LlmEngine
    public void loadModel(final LLM llm) {
        this.executor.submit(() -> {
            // Runs on the executor, so the swap waits behind any queued generation; reload from
            // here queues the actual load as a further task after this one.
            this.llm = llm;
            releaseSession();
            reload(null);
        });
    }

    @Override // app.inference.prompt.LlmEngine
    public void reset() {
        // Only sets Ready and keeps the session, unlike LangChainEngine.reset, which also
        // rebuilds.
        setReady();
    }

    @Override // app.inference.prompt.LlmEngine
    public void reload(Function0 function0) {
        if (this.chatSession == null) {
            // Reloading makes getReady and getUsable false until the queued load changes the
            // state.
            this.state.setValue(EngineState.Reloading);
            this.executor.submit(new MnnEngineRunnable(this, function0, 0));
        } else if (function0 != null) {
            // With a session already loaded nothing is reloaded and the callback runs at once on
            // the caller's thread.
            function0.invoke();
        }
    }

    @Override // app.inference.prompt.LlmEngine
    public void releaseSession() {
        ChatSession chatSession = this.chatSession;
        if (chatSession != null) {
            chatSession.release();
        }
        this.chatSession = null;
    }

    @Override // app.inference.prompt.LlmEngine
    public void restart() {
        if (!getUsable()) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        MnnEngineAction action = new MnnEngineAction(this, 3);
        MnnEngineAction epilogue = new MnnEngineAction(this, 4);
        if (!getUsable()) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        ParcelableSnapshotMutableState mutableState = this.state;
        if (mutableState.getValue() == EngineState.Ready) {
            action.invoke();
            epilogue.invoke();
        } else {
            // Falied passes getUsable but fails here, so restarting a failed engine throws.
            if (mutableState.getValue() != EngineState.Generating) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            action.invoke();
            // The action runs now; the epilogue, wrapped by MnnEngineRunnable kind 1, waits on the
            // executor behind the running generation.
            this.executor.submit(new MnnEngineRunnable(this, epilogue, 1));
        }
    }

    @Override // app.inference.prompt.LlmEngine
    public Object embed(ArrayList arrayList, Continuation chatSendContinuation) {
        return Embeddings.embed(this, arrayList, chatSendContinuation);
    }

    @Override // app.inference.prompt.LlmEngine
    public void generate(ArrayList arrayList, Function1 function1, Function1 function12) {
        if (!getReady()) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        this.state.setValue(EngineState.Generating);
        // Callbacks reach GenerateTask in the opposite order to LangChainEngine's call, with kind
        // 7.
        Future<?> generation = this.executor.submit(new GenerateTask(this, arrayList, function12, function1, 7));
        // Queued behind the generation on the same thread, so get() returns at once with its
        // outcome and never blocks another task; a failure arrives as an ExecutionException.
        this.executor.submit(() -> {
            try {
                generation.get();
            } catch (Exception e) {
                // A failed generation is logged and the caller gets an empty reply, as in
                // LlamaModel.
                Log.e("llm", "generate error ", e);
                // function12 is the callback handed the empty reply on failure.
                function12.invoke("");
            }
        });
    }
}
