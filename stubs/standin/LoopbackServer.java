// Stand-in base: a NanoHTTPD server on a loopback port (0 takes a free one), with the helpers the
// stand-in servers of this package share. It stands in for no outside code itself.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

public abstract class LoopbackServer extends NanoHTTPD {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    LoopbackServer(int port) {
        super("127.0.0.1", port);
    }

    /** Starts serving on daemon threads and returns the base URL, which ends with a slash. */
    public String begin() throws IOException {
        start(SOCKET_READ_TIMEOUT, true);
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + getListeningPort() + "/";
    }

    /** The request body as UTF-8 text (Content-Length bytes). */
    static String body(IHTTPSession session) throws IOException {
        byte[] bytes = new byte[Integer.parseInt(session.getHeaders().getOrDefault("content-length", "0"))];
        new DataInputStream(session.getInputStream()).readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    static JsonObject jsonBody(IHTTPSession session) throws IOException {
        String body = body(session);
        return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
    }

    static Response json(Response.IStatus status, Object value) {
        return newFixedLengthResponse(status, "application/json; charset=utf-8", GSON.toJson(value));
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }
}
