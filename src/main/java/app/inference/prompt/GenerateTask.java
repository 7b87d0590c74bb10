/*
 * Runs one chat generation on an engine's executor thread, choosing the backend by kind and
 * feeding it the shared MessageData list. Each branch converts the messages to its backend's form
 * and sends streamed pieces to one callback and the finished reply to the other. The MNN and
 * llama.cpp branches set their engine back to Ready in a finally block. A thrown error therefore
 * still frees the engine while it propagates out of run.
 */
package app.inference.prompt;

import java.util.ArrayList;
import java.util.List;

import dev.langchain4j.data.message.AiMessage;
import dev.langchain4j.data.message.ChatMessage;
import dev.langchain4j.data.message.SystemMessage;
import dev.langchain4j.data.message.UserMessage;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One generation on an engine's executor. Kind 5 streams through LangChain4j (first gets each
 * token, second the whole reply), kind 7 through the MNN chat session and kind 3 through llama.cpp
 * (second gets each token, first the whole reply, see the callers).
 */
final public class GenerateTask implements Runnable {
    public final Object engine;
    public final ArrayList messages;
    public final Function1 first;
    public final Function1 second;
    public final int kind;

    public GenerateTask(Object engine, ArrayList messages, Function1 first, Function1 second, int kind) {
        this.engine = engine;
        this.messages = messages;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                LangChainEngine langChain = (LangChainEngine) engine;
                List<ChatMessage> chatMessages = new ArrayList<>();
                for (MessageData message : (List<MessageData>) messages) {
                    // System and User map to their LangChain4j types, and every other role,
                    // Assistant here, becomes an AiMessage; image and audio paths are not passed
                    // on.
                    chatMessages.add(message.role == MessageRole.System ? SystemMessage.from(message.content)
                            : message.role == MessageRole.User ? UserMessage.from(message.content) : AiMessage.from(message.content));
                }
                langChain.streamingModel.generate(chatMessages, new StreamResponseHandler(langChain, first, second));
                break;
            }
            case 7: {
                MnnLlmEngine mnn = (MnnLlmEngine) engine;
                try {
                    // After each piece the callback returns true only while the engine state is
                    // still Generating, and that value goes back to the session.
                    String reply = mnn.chatSession.generate(MnnLlmEngine.toChatItems(mnn, messages), piece -> {
                        second.invoke(piece);
                        return mnn.state.getValue() == EngineState.Generating;
                    });
                    first.invoke(reply);
                } finally {
                    mnn.setReady();
                }
                break;
            }
            default: {
                LlamaModel llama = (LlamaModel) engine;
                List<MessageData> list = (List<MessageData>) messages;
                int[] roles = new int[list.size()];
                String[] contents = new String[list.size()];
                String[] images = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    // The arrays run in parallel by message index. Roles are ordinals, so System,
                    // User and Assistant give 0, 1 and 2, and a missing image becomes an empty
                    // string. For example, [System, User with "/a.png"] gives roles [0, 1] and
                    // images ["", "/a.png"].
                    roles[i] = list.get(i).role.ordinal();
                    contents[i] = list.get(i).content;
                    images[i] = list.get(i).imagePath == null ? "" : list.get(i).imagePath;
                }
                try {
                    String reply = llama.inference.chatCompletion(roles, contents, images, llama.llm.getTemperature(), llama.llm.getTopP(),
                            llama.llm.getTopK(), llama.llm.getMaxToken(), llama.llm.getPresencePenalty(), (piece, done) -> {
                                second.invoke(piece);
                                return Unit.INSTANCE;
                            });
                    first.invoke(reply);
                } finally {
                    llama.setReady();
                }
                break;
            }
        }
    }
}
