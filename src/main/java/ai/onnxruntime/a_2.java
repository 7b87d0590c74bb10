package ai.onnxruntime;

import com.alibaba.mnnllm.android.chat.ChatDataItem;

import download.DownloadTask;

import time.TimeValue;

import session.ChatSessionOwner;

import java.lang.ref.Reference;
import java.util.AbstractMap;
import java.util.Map;
import java.util.function.Function;

import shared.CharacterListFragment;
import shared.SessionLogger;

import dialog.DialogShowListener;

import app.crypto.CipherHolder;

/**
 * Each instance applies one fixed conversion, picked by the selector passed to the constructor.
 * Any selector outside 0 to 27 falls through to the default Mistral tool-call mapping.
 */
public final class a_2 implements Function {
    public final int a;

    public a_2(int selector) {
        this.a = selector;
    }

    @Override
    public final java.lang.Object apply(java.lang.Object o) {
        java.lang.CharSequence characterData;
        // Every case casts its input to the type it expects, so the wrong input type for a
        // selector throws ClassCastException.
        switch (a) {
            case 0:
                return TensorInfo.a((java.lang.String)o);
            case 1: {
                java.lang.reflect.Method method = (java.lang.reflect.Method)o;
                CharacterListFragment fragment1 = DownloadTask.characterListFragment;
                return method.getParameterTypes()[0];
            }
            case 2: {
                java.lang.reflect.Method method = (java.lang.reflect.Method)o;
                CharacterListFragment fragment2 = DownloadTask.characterListFragment;
                return method;
            }
            case 3:
                java.util.Date date = (java.util.Date)o;
                SessionLogger logger = ChatSessionOwner.sessionLogger;
                // The result is epoch seconds as a decimal string. floorDiv rounds toward negative
                // infinity, so 1500 ms gives "1" and -1500 ms gives "-2", not "-1".
                return String.valueOf(Math.floorDiv(date.getTime(), 1000L));
            case 4:
                characterData = (java.lang.CharSequence)o;
                SessionLogger logger3 = ChatSessionOwner.sessionLogger;
                // The text is read as seconds, for example "1700" becomes 1700000 ms. Non-numeric
                // text throws NumberFormatException, and a product past the long range throws
                // ArithmeticException rather than wrapping.
                long multiplyExact = Math.multiplyExact(Long.parseLong(characterData.toString()), 1000L);
                return new TimeValue(multiplyExact);
            case 5:
                java.util.Date date2 = (java.util.Date)o;
                SessionLogger logger4 = ChatSessionOwner.sessionLogger;
                // Unlike case 3, this keeps full millisecond precision. Case 6 reads it back
                // unscaled.
                return String.valueOf(date2.getTime());
            case 6:
                characterData = (java.lang.CharSequence)o;
                SessionLogger logger5 = ChatSessionOwner.sessionLogger;
                long l3 = Long.parseLong(characterData.toString());
                return new TimeValue(l3);
            case 7:
                java.lang.ref.Reference reference = (java.lang.ref.Reference)o;
                // A null reference and a cleared reference both yield null.
                return reference == null ? null : reference.get();
            case 8:
                Map.Entry entry = (Map.Entry)o;
                // The key is unwrapped from its Reference and may be null if it was cleared. The
                // pair is an immutable snapshot that later changes to the map do not affect.
                return new AbstractMap.SimpleImmutableEntry(((Reference)entry.getKey()).get(), entry.getValue());
            case 9:
                java.lang.reflect.Method method2 = (java.lang.reflect.Method)o;
                CharacterListFragment fragment3 = DialogShowListener.characterListFragment;
                // Builds a signature of the form returnType#name:param1,param2, for example
                // "int#f:java.lang.String,long". A method with no parameters gets no colon, as in
                // "void#run".
                StringBuilder sb = new StringBuilder();
                sb.append(method2.getReturnType().getName());
                sb.append('#');
                sb.append(method2.getName());
                Class<?>[] parameterTypes = method2.getParameterTypes();
                for(int i = 0; i < parameterTypes.length; i++) {
                    if (i == 0) {
                        sb.append(':');
                    } else {
                        sb.append(',');
                    }
                    sb.append(parameterTypes[i].getName());
                }
                return sb.toString();
            case 10:
                return ((CipherHolder)o).cipher;
            case 11:
                // getIV returns null for a cipher that uses no IV.
                return ((javax.crypto.Cipher)o).getIV();
            case 12:
                return ((ChatDataItem)o).getText();
            case 13:
                return ((com.fasterxml.jackson.databind.introspect.AnnotatedMethod)o).getFullName();
            case 14:
                return ((com.knuddels.jtokkit.api.EncodingType)o).getName();
            case 15:
                return ((com.knuddels.jtokkit.api.ModelType)o).getName();
            case 16:
                return o.toString();
            case 17:
                return dev.langchain4j.agent.tool.ToolSpecifications.toolSpecificationFrom((java.lang.reflect.Method)o);
            case 18:
                return ((dev.langchain4j.agent.tool.P)o).required();
            case 19:
                return dev.langchain4j.model.anthropic.internal.mapper.AnthropicMapper.i((dev.langchain4j.data.message.Content)o);
            case 20:
                return dev.langchain4j.model.anthropic.internal.mapper.AnthropicMapper.c((dev.langchain4j.model.anthropic.internal.api.AnthropicContent)o);
            case 21:
                return dev.langchain4j.model.anthropic.internal.mapper.AnthropicMapper.f((dev.langchain4j.model.anthropic.internal.api.AnthropicContent)o);
            case 22:
                return dev.langchain4j.model.anthropic.internal.mapper.AnthropicMapper.g((dev.langchain4j.agent.tool.ToolExecutionRequest)o);
            case 23:
                return o.toString();
            case 24:
                return ((dev.langchain4j.data.segment.TextSegment)o).text();
            case 25:
                return dev.langchain4j.model.localai.LocalAiEmbeddingModel.c((dev.ai4j.openai4j.embedding.Embedding)o);
            case 26:
                return ((dev.langchain4j.data.segment.TextSegment)o).text();
            case 27:
                return dev.langchain4j.model.mistralai.MistralAiEmbeddingModel.b((dev.langchain4j.model.mistralai.internal.api.MistralAiEmbedding)o);
            case 28:
                return ((dev.langchain4j.data.message.ChatMessage)o).text();
            default:
                return dev.langchain4j.model.mistralai.internal.mapper.MistralAiMapper.toToolExecutionRequest((dev.langchain4j.model.mistralai.internal.api.MistralAiToolCall)o);
        }
    }
}
