/*
 * Turns pieces of text into server-sent events on a piped stream, each event being one line of
 * chat completion chunk JSON. The mode is fixed when the writer is built, and invoke or emit is
 * called once per piece of text. Mode 0 leaves the stream open for more chunks, while the other
 * modes close it, so later writes to it fail with an IOException. The handler supplies
 * requestCount for the id and model for the model field. jsonEscape keeps both the model and the
 * text inside their JSON strings.
 */
package app.download2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;


import java.io.PipedOutputStream;
import java.nio.charset.Charset;

/**
 * Writes chat completion chunks as server-sent events to the piped stream.
 * Mode 0 sends a content chunk, mode 1 sends the stop chunk followed by "[DONE]" and closes,
 * any other mode sends a final content chunk and closes.
 */
public final class ChatStreamWriter extends Lambda implements Function1 {

    /**
     * Fixed per instance, so each writer always produces one kind of event. A stream that receives
     * content chunks and then a closing chunk needs writers of two modes that share one output.
     */
    public final int mode;
    /**
     * Read on every call rather than captured, so a change to requestCount or model between chunks
     * shows up in the next event's id or model field.
     */
    public final ChatEventStreamHandler chat;
    /**
     * Each write is flushed at once so the reading end of the pipe sees the event without waiting
     * for more data. Closing it signals end of stream to that reader.
     */
    public final PipedOutputStream output;

    public ChatStreamWriter(ChatEventStreamHandler chat, PipedOutputStream output, int mode) {
        super(1);
        this.mode = mode;
        this.chat = chat;
        this.output = output;
    }

    public final void emit(String str) {
        try {
            switch (mode) {
                case 0: {
                    Intrinsics.checkNotNullParameter(str, "str");
                    // Newlines become a literal backslash-n, and quotes, backslashes and other
                    // control characters are escaped too. The content then stays inside one
                    // JSON string on a single "data:" line, and a raw newline cannot break the
                    // event apart.
                    String replace = jsonEscape(str);
                    int i = chat.requestCount;
                    // Whole seconds, by integer division: 12345678 ms becomes 12345.
                    long currentTimeMillis = System.currentTimeMillis() / 1000;
                    String str2 = jsonEscape(chat.model);
                    // The builder opens with a newline plus indentation and ends the same way.
                    // trimIndent in the send step drops those blank edge lines, so the JSON lands
                    // on a single line.
                    StringBuilder sb = new StringBuilder("\n                           {\"id\":\"chatcmpl-");
                    sb.append(i);
                    sb.append("\",\"object\":\"chat.completion.chunk\",\"created\":");
                    sb.append(currentTimeMillis);
                    StringsKt.append(sb, ",\"model\":\"", str2, "\",\"choices\":[{\"index\":0,\"delta\":{\"role\":\"assistant\",\"content\":\"", replace);
                    sb.append("\"},\"finish_reason\":null}]}\n                        ");
                    // The blank line after the JSON ends the event, so a reader can split the
                    // stream on it.
                    byte[] bytes = ("data: " + StringsKt.trimIndent(sb.toString()) + "\n\n").getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                    PipedOutputStream pipedOutputStream = output;
                    pipedOutputStream.write(bytes);
                    pipedOutputStream.flush();
                    return;
                }
                case 1: {
                    // The argument is only null-checked; this branch sends no text of its own, and
                    // its delta content is always empty.
                    Intrinsics.checkNotNullParameter(str, "it");
                    // The stop chunk goes first, then the [DONE] marker, then the close, so the
                    // reader receives both events before it reaches end of stream.
                    String j = "data: " + StringsKt.trimIndent("\n                            {\"id\":\"chatcmpl-" + chat.requestCount + "\",\"object\":\"chat.completion.chunk\",\"created\":" + (System.currentTimeMillis() / 1000) + ",\"model\":\"" + jsonEscape(chat.model) + "\",\"choices\":[{\"index\":0,\"delta\":{\"role\":\"assistant\",\"content\":\"\"},\"finish_reason\":\"stop\"}]}\n                        ") + "\n\n";
                    Charset charset = Charsets.UTF_8;
                    byte[] bytes2 = j.getBytes(charset);
                    Intrinsics.checkNotNullExpressionValue(bytes2, "getBytes(...)");
                    PipedOutputStream pipedOutputStream2 = output;
                    pipedOutputStream2.write(bytes2);
                    pipedOutputStream2.flush();
                    byte[] bytes3 = "data: [DONE]\n\n".getBytes(charset);
                    Intrinsics.checkNotNullExpressionValue(bytes3, "getBytes(...)");
                    pipedOutputStream2.write(bytes3);
                    pipedOutputStream2.flush();
                    pipedOutputStream2.close();
                    return;
                }
                default: {
                    Intrinsics.checkNotNullParameter(str, "str");
                    String replace2 = jsonEscape(str);
                    int i2 = chat.requestCount;
                    long currentTimeMillis2 = System.currentTimeMillis() / 1000;
                    String str3 = jsonEscape(chat.model);
                    StringBuilder sb2 = new StringBuilder("\n                            {\"id\":\"chatcmpl-");
                    sb2.append(i2);
                    sb2.append("\",\"object\":\"chat.completion.chunk\",\"created\":");
                    sb2.append(currentTimeMillis2);
                    StringsKt.append(sb2, ",\"model\":\"", str3, "\",\"choices\":[{\"index\":0,\"delta\":{\"role\":\"assistant\",\"content\":\"", replace2);
                    sb2.append("\"},\"finish_reason\":\"stop\"}]}\n                        ");
                    byte[] bytes4 = StringsKt.trimIndent(sb2.toString()).getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes4, "getBytes(...)");
                    PipedOutputStream pipedOutputStream3 = output;
                    pipedOutputStream3.write(bytes4);
                    pipedOutputStream3.flush();
                    pipedOutputStream3.close();
                    return;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns. The throw only satisfies the compiler, and the original
            // exception, checked or not, propagates unchanged.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0: {
                emit((String) obj);
                return unit;
            }
            case 1: {
                emit((String) obj);
                return unit;
            }
            default: {
                emit((String) obj);
                return unit;
            }
        }
    }

    // Escapes a value for use inside a JSON string literal.
    private static String jsonEscape(String s) {
        if (s == null) {
            return null;
        }
        // Quote and backslash get a leading backslash, a newline becomes backslash-n, and any
        // other char below 0x20 becomes backslash, u and four hex digits. For example, a tab
        // (0x09) becomes backslash-u0009 and a"b becomes a\"b. Chars from 0x20 up, including
        // non-ASCII, pass through unchanged and are UTF-8 encoded later.
        StringBuilder out = new StringBuilder(s.length());
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c == '\n') {
                out.append("\\n");
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so this rethrows the original object as is, while
        // the generic signature spares callers from declaring checked exceptions.
        throw (T) thrown;
    }
}
