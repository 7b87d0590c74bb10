/*
 * Engine that chats through LangChain4j streaming models for remote or local HTTP chat APIs.
 * reload builds the model from the current LLM settings, and generate moves the Compose-observable
 * state to Generating and hands the messages and two callbacks to a GenerateTask on a
 * single-thread executor. StreamResponseHandler uses this engine's handler and state to deliver
 * results on the main thread and set Ready again. restart marks the state Resetting and rebuilds
 * the model, at once when idle or queued behind a running generation.
 */
package app.inference.prompt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.runtime.SnapshotStateKt;

import android.os.Handler;
import android.os.Looper;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.JobKt;

import dev.langchain4j.model.anthropic.AnthropicStreamingChatModel;
import dev.langchain4j.model.chat.StreamingChatLanguageModel;
import dev.langchain4j.model.dashscope.QwenStreamingChatModel;
import dev.langchain4j.model.localai.LocalAiStreamingChatModel;
import dev.langchain4j.model.mistralai.MistralAiStreamingChatModel;
import dev.langchain4j.model.openai.OpenAiStreamingChatModel;
import dev.langchain4j.model.zhipu.ZhipuAiStreamingChatModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ltd.finelink.chat.data.entities.LLM;

public final class LangChainEngine implements LlmEngine {
    /**
     * Current model settings; loadModel replaces them and every reload reads them.
     */
    public LLM llm;
    public final CoroutineScope coroutineScope;
    /**
     * One thread, so a generation and a restart rebuild queued after it run strictly in order.
     */
    public final ExecutorService executor;
    /**
     * Main-looper handler that StreamResponseHandler posts its callbacks to.
     */
    public final Handler handler;
    /**
     * Null until reload builds it, after releaseSession, or when the API type is unrecognized;
     * getReady requires it.
     */
    public StreamingChatLanguageModel streamingModel;
    /**
     * Compose snapshot state so observers recompose on change; it starts Ready although no model
     * exists until reload runs.
     */
    public final ParcelableSnapshotMutableState state;

    public LangChainEngine(LLM llm) {
        this.llm = llm;
        this.executor = Executors.newSingleThreadExecutor();
        // reading the default dispatcher makes sure Dispatchers is loaded before the main dispatcher
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // Main-dispatcher scope with its own fresh Job.
        this.coroutineScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(JobKt.Job(null)));
        this.handler = new Handler(Looper.getMainLooper());
        this.state = (ParcelableSnapshotMutableState) SnapshotStateKt.mutableStateOf(EngineState.Ready, SnapshotStateKt.structuralEqualityPolicy());
    }

    public final boolean getUsable() {
        ParcelableSnapshotMutableState state = this.state;
        // True only in Ready, Generating or Falied; restart throws in any other state, such as
        // Resetting.
        return state.getValue() == EngineState.Ready || state.getValue() == EngineState.Generating || state.getValue() == EngineState.Falied;
    }

    @Override // app.inference.prompt.LlmEngine
    public boolean getReady() {
        // Both a built model and the Ready state are needed, so an unknown apiType never reports
        // ready.
        return this.streamingModel != null && this.state.getValue() == EngineState.Ready;
    }

    @Override // app.inference.prompt.LlmEngine
    public boolean getVisualSupported() {
        // Image input is never offered for these API models.
        return false;
    }

    @Override // app.inference.prompt.LlmEngine
    public int getType() {
        return this.llm.getType();
    }

    @Override // app.inference.prompt.LlmEngine
    public void prepare() {
    }

    @Override // app.inference.prompt.LlmEngine
    public void loadModel(LLM llm) {
        // Dropping the old model first means getReady is false until reload has built one from the
        // new settings.
        this.llm = llm;
        this.streamingModel = null;
        reload(null);
    }

    @Override // app.inference.prompt.LlmEngine
    public void reset() {
        // Forcing Ready first clears a stuck Generating or Falied state, which reload alone would
        // leave as Generating.
        this.state.setValue(EngineState.Ready);
        reload(null);
    }

    // Builds the streaming model for the configured API type; unknown types leave no model
    @Override // app.inference.prompt.LlmEngine
    public void reload(Function0 function0) {
        // apiType 0 gives LocalAI with the path as is, 1 OpenAI, 2 Mistral, 3 LocalAI with "/v1"
        // appended unless the path already ends in "v1" (".../api" becomes ".../api/v1"), 4 Zhipu,
        // 5 Qwen, 6 Anthropic, anything else no model. All but Qwen get a five-minute timeout.
        // Zhipu's client needs its connect, read and write timeouts set too.
        // Only OpenAI gets presence and frequency penalties; Qwen receives the presence penalty as
        // its repetition penalty.
        int apiType = this.llm.getApiType();
        this.streamingModel = apiType != 0 ? apiType != 1 ? apiType != 2 ? apiType != 3 ? apiType != 4 ? apiType != 5 ? apiType != 6 ? null : AnthropicStreamingChatModel.builder().baseUrl(this.llm.getPath()).apiKey(this.llm.getApiKey()).modelName(this.llm.getLib()).topK(Integer.valueOf(this.llm.getTopK())).temperature(Double.valueOf(this.llm.getTemperature())).maxTokens(this.llm.getMaxToken()).timeout(Duration.ofMinutes(5L)).topP(Double.valueOf(this.llm.getTopP())).build() : QwenStreamingChatModel.builder().baseUrl(this.llm.getPath()).apiKey(this.llm.getApiKey()).modelName(this.llm.getLib()).topK(Integer.valueOf(this.llm.getTopK())).temperature(Float.valueOf(this.llm.getTemperature())).repetitionPenalty(Float.valueOf(this.llm.getPresencePenalty())).maxTokens(Integer.valueOf(this.llm.getMaxToken())).topP(Double.valueOf(this.llm.getTopP())).build() : ZhipuAiStreamingChatModel.builder().baseUrl(this.llm.getPath()).apiKey(this.llm.getApiKey()).model(this.llm.getLib()).temperature(Double.valueOf(this.llm.getTemperature())).callTimeout(Duration.ofMinutes(5L)).connectTimeout(Duration.ofMinutes(5L)).readTimeout(Duration.ofMinutes(5L)).writeTimeout(Duration.ofMinutes(5L)).topP(Double.valueOf(this.llm.getTopP())).maxToken(this.llm.getMaxToken()).build() : StringsKt.endsWith(this.llm.getPath(), "v1", false) ? LocalAiStreamingChatModel.builder().baseUrl(this.llm.getPath()).modelName(this.llm.getLib()).topP(Double.valueOf(this.llm.getTopP())).timeout(Duration.ofMinutes(5L)).temperature(Double.valueOf(this.llm.getTemperature())).maxTokens(this.llm.getMaxToken()).build() : LocalAiStreamingChatModel.builder().baseUrl(this.llm.getPath() + "/v1").modelName(this.llm.getLib()).topP(Double.valueOf(this.llm.getTopP())).timeout(Duration.ofMinutes(5L)).temperature(Double.valueOf(this.llm.getTemperature())).maxTokens(this.llm.getMaxToken()).build() : MistralAiStreamingChatModel.builder().baseUrl(this.llm.getPath()).modelName(this.llm.getLib()).topP(Double.valueOf(this.llm.getTopP())).apiKey(this.llm.getApiKey()).timeout(Duration.ofMinutes(5L)).temperature(Double.valueOf(this.llm.getTemperature())).maxTokens(this.llm.getMaxToken()).build() : OpenAiStreamingChatModel.builder().baseUrl(this.llm.getPath()).modelName(this.llm.getLib()).topP(Double.valueOf(this.llm.getTopP())).timeout(Duration.ofMinutes(5L)).apiKey(this.llm.getApiKey()).presencePenalty(Double.valueOf(this.llm.getPresencePenalty())).frequencyPenalty(Double.valueOf(this.llm.getFrequencyPenalty())).temperature(Double.valueOf(this.llm.getTemperature())).maxTokens(this.llm.getMaxToken()).build() : LocalAiStreamingChatModel.builder().baseUrl(this.llm.getPath()).modelName(this.llm.getLib()).topP(Double.valueOf(this.llm.getTopP())).timeout(Duration.ofMinutes(5L)).temperature(Double.valueOf(this.llm.getTemperature())).maxTokens(this.llm.getMaxToken()).build();
        // With no model, the state stays as it was, for example Resetting after restart.
        // A reply still streaming (a chat reopened on the engine the factory reused, whose load
        // reloads it) stays Generating, so its tokens are still taken.
        if (this.streamingModel != null) {
            if (this.state.getValue() != EngineState.Generating) {
                this.state.setValue(EngineState.Ready);
            }
        }
        // The callback runs synchronously at the end, whether or not a model was built.
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override // app.inference.prompt.LlmEngine
    public void releaseSession() {
        // Only clears the reference, so getReady is false until the next reload.
        this.streamingModel = null;
    }

    @Override // app.inference.prompt.LlmEngine
    public void restart() {
        if (!getUsable()) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // Kind 0 sets Resetting; kind 1 clears the model and calls reload.
        ResetLambda markResetting = new ResetLambda(this, 0);
        ResetLambda clearAndReload = new ResetLambda(this, 1);
        if (!getUsable()) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        ParcelableSnapshotMutableState mutableState = this.state;
        if (mutableState.getValue() == EngineState.Ready) {
            // When idle, both steps run at once on the calling thread and reload sets Ready again.
            markResetting.invoke();
            clearAndReload.invoke();
        } else {
            // Falied passes getUsable but fails this check, so restarting a failed engine throws
            // here.
            if (mutableState.getValue() != EngineState.Generating) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            markResetting.invoke();
            // The state turns Resetting now while the rebuild waits on the executor behind the
            // running generation; reload then sets Ready since the state is no longer Generating.
            this.executor.submit(() -> clearAndReload.invoke());
        }
    }

    @Override // app.inference.prompt.LlmEngine
    public Object embed(ArrayList arrayList, Continuation chatSendContinuation) {
        // Delegates to Embeddings.embed with this engine; the Object return follows the Kotlin
        // suspend convention of the Continuation argument.
        return Embeddings.embed(this, arrayList, chatSendContinuation);
    }

    @Override // app.inference.prompt.LlmEngine
    public void generate(ArrayList arrayList, Function1 function1, Function1 function12) {
        // Throws unless a model exists and the state is Ready, so a second generate while one is
        // streaming is rejected.
        if (!getReady()) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // Set before submitting, so a later generate call fails its check even while this task is
        // still queued.
        this.state.setValue(EngineState.Generating);
        // function1 and function12 go to GenerateTask in this order with kind 5; MnnLlmEngine
        // passes them swapped with kind 7.
        this.executor.submit(new GenerateTask(this, arrayList, function1, function12, 5));
    }
}
