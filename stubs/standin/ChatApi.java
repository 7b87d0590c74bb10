// Stand-in for the remote chat APIs that app/inference/prompt/LangChainEngine reaches through
// LangChain4j's clients: OpenAI and LocalAI (POST .../chat/completions), Mistral (same path),
// Zhipu (POST .../api/paas/v4/chat/completions), DashScope Qwen (POST
// .../services/aigc/{text,multimodal}-generation/generation) and Anthropic (POST .../messages).
// Each is answered in its own wire format, as one JSON reply or as server-sent events, with a reply
// computed from the request's messages: no model, the last user message read backwards.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ChatApi extends LoopbackServer {

    public ChatApi(int port) {
        super(port);
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            String path = session.getUri();
            JsonObject request = jsonBody(session);
            if (path.endsWith("/chat/completions")) {
                return openAi(request);
            }
            if (path.endsWith("/messages")) {
                return anthropic(request);
            }
            if (path.endsWith("-generation/generation")) {
                return dashScope(request, "enable".equalsIgnoreCase(session.getHeaders().get("x-dashscope-sse")));
            }
            return json(Response.Status.NOT_FOUND, map("error", map("message", "no such path: " + path)));
        } catch (IOException | RuntimeException e) {
            return json(Response.Status.BAD_REQUEST, map("error", map("message", e.toString())));
        }
    }

    /** The reply: the text of the last user message, read backwards. */
    static String reply(JsonArray messages) {
        String text = "";
        for (JsonElement message : messages) {
            JsonObject object = message.getAsJsonObject();
            if ("user".equals(object.get("role").getAsString())) text = text(object.get("content"));
        }
        return new StringBuilder(text).reverse().toString();
    }

    /** A message's text: a plain string, or the text parts of a list of parts. */
    static String text(JsonElement content) {
        if (content.isJsonPrimitive()) return content.getAsString();
        StringBuilder text = new StringBuilder();
        for (JsonElement part : content.getAsJsonArray()) {
            if (part.getAsJsonObject().has("text")) text.append(part.getAsJsonObject().get("text").getAsString());
        }
        return text.toString();
    }

    /** The reply cut into the pieces a stream sends, each word with the spaces after it. */
    static List<String> pieces(String reply) {
        List<String> pieces = new ArrayList<>();
        for (String piece : reply.split("(?<=\\s)(?=\\S)")) {
            if (!piece.isEmpty()) pieces.add(piece);
        }
        if (pieces.isEmpty()) pieces.add("");
        return pieces;
    }

    private static Response events(StringBuilder events) {
        return newFixedLengthResponse(Response.Status.OK, "text/event-stream; charset=utf-8", events.toString());
    }

    private Response openAi(JsonObject request) {
        String reply = reply(request.getAsJsonArray("messages"));
        String id = "chatcmpl-" + UUID.randomUUID();
        Object model = request.has("model") ? request.get("model").getAsString() : "";
        long created = System.currentTimeMillis() / 1000;
        // Token counts here are whitespace-separated words of the serialized messages array, JSON
        // punctuation and keys included, while the real services count model tokens; the reply
        // side counts stream pieces instead.
        int in = words(request.get("messages").toString());
        int out = pieces(reply).size();
        Map<String, Object> usage = map("prompt_tokens", in, "completion_tokens", out, "total_tokens", in + out);
        if (!request.has("stream") || !request.get("stream").getAsBoolean()) {
            return json(Response.Status.OK, map("id", id, "object", "chat.completion", "created", created, "model", model,
                    "choices", List.of(map("index", 0, "message", map("role", "assistant", "content", reply), "finish_reason", "stop")),
                    "usage", usage));
        }
        StringBuilder events = new StringBuilder();
        List<String> pieces = pieces(reply);
        for (int i = 0; i < pieces.size(); i++) {
            Map<String, Object> choice = map("index", 0, "delta", map("role", "assistant", "content", pieces.get(i)));
            Map<String, Object> chunk = map("id", id, "object", "chat.completion.chunk", "created", created, "model", model, "choices", List.of(choice));
            // the last piece closes the reply
            if (i == pieces.size() - 1) {
                choice.put("finish_reason", "stop");
                chunk.put("usage", usage);
            }
            events.append("data: ").append(GSON.toJson(chunk)).append("\n\n");
        }
        return events(events.append("data: [DONE]\n\n"));
    }

    private Response anthropic(JsonObject request) {
        String reply = reply(request.getAsJsonArray("messages"));
        String id = "msg_" + UUID.randomUUID();
        Object model = request.has("model") ? request.get("model").getAsString() : "";
        int in = words(request.get("messages").toString());
        int out = pieces(reply).size();
        if (!request.has("stream") || !request.get("stream").getAsBoolean()) {
            return json(Response.Status.OK, map("id", id, "type", "message", "role", "assistant", "model", model,
                    "content", List.of(map("type", "text", "text", reply)), "stop_reason", "end_turn",
                    "usage", map("input_tokens", in, "output_tokens", out)));
        }
        // The stream sends no ping events, unlike Anthropic's, which may interleave them.
        StringBuilder events = new StringBuilder();
        event(events, "message_start", map("type", "message_start", "message", map("id", id, "type", "message", "role", "assistant",
                "model", model, "content", List.of(), "usage", map("input_tokens", in, "output_tokens", 0))));
        event(events, "content_block_start", map("type", "content_block_start", "index", 0, "content_block", map("type", "text", "text", "")));
        for (String piece : pieces(reply)) {
            event(events, "content_block_delta", map("type", "content_block_delta", "index", 0, "delta", map("type", "text_delta", "text", piece)));
        }
        event(events, "content_block_stop", map("type", "content_block_stop", "index", 0));
        event(events, "message_delta", map("type", "message_delta", "delta", map("stop_reason", "end_turn"), "usage", map("output_tokens", out)));
        event(events, "message_stop", map("type", "message_stop"));
        return events(events);
    }

    private static void event(StringBuilder events, String name, Object data) {
        events.append("event: ").append(name).append("\ndata: ").append(GSON.toJson(data)).append("\n\n");
    }

    private Response dashScope(JsonObject request, boolean stream) {
        JsonArray messages = request.getAsJsonObject("input").getAsJsonArray("messages");
        JsonObject parameters = request.has("parameters") ? request.getAsJsonObject("parameters") : new JsonObject();
        boolean incremental = parameters.has("incremental_output") && parameters.get("incremental_output").getAsBoolean();
        String reply = reply(messages);
        String id = UUID.randomUUID().toString();
        int in = words(messages.toString());
        if (!stream) {
            return json(Response.Status.OK, generation(id, reply, "stop", in, pieces(reply).size()));
        }
        StringBuilder events = new StringBuilder();
        List<String> pieces = pieces(reply);
        StringBuilder sent = new StringBuilder();
        for (int i = 0; i < pieces.size(); i++) {
            sent.append(pieces.get(i));
            boolean last = i == pieces.size() - 1;
            events.append("id:").append(i + 1).append("\nevent:result\n:HTTP_STATUS/200\ndata:")
                    .append(GSON.toJson(generation(id, incremental ? pieces.get(i) : sent.toString(), last ? "stop" : "null", in, i + 1)))
                    .append("\n\n");
        }
        return events(events);
    }

    private static Map<String, Object> generation(String id, String content, String finish, int in, int out) {
        return map("output", map("choices", List.of(map("finish_reason", finish, "message", map("role", "assistant", "content", content)))),
                "usage", map("input_tokens", in, "output_tokens", out, "total_tokens", in + out), "request_id", id);
    }

    private static int words(String text) {
        return text.split("\\s+").length;
    }
}
