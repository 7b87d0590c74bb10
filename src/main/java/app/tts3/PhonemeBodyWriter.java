/*
 * A one-argument function object that prepares an OkHttp request builder: it sets the URL
 * currently held in the shared reference and posts the engine's body parameters, as JSON or as a
 * form depending on mode. The URL is read from textHolder.element each time the function runs, so
 * whatever was stored there before the call is used. invoke forwards to writeBody for every mode
 * and returns Unit.
 */
package app.tts3;

import app.http.HttpClientsKt;
import okhttp3.Request.Builder;
import app.support.JsonHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class PhonemeBodyWriter extends Lambda implements Function1 {

    /**
     * Shared mutable holder whose element must be a String URL when the function runs.
     */
    public final Ref.ObjectRef textHolder;
    public final HttpTtsEngine options;

    /**
     * mode picks the body encoding; any value other than 0, 1 or 2 acts like 1.
     */
    public PhonemeBodyWriter(Ref.ObjectRef textHolder, HttpTtsEngine options,  int mode) {
        super(1);
        this.mode = mode;
        this.textHolder = textHolder;
        this.options = options;
    }

    // modes 0 and 2 send the body parameters as JSON, the others as a form
    public final void writeBody(Builder builder) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(builder, "$this$newCallResponseBody");
                builder.url((String) textHolder.element);
                HttpClientsKt.postJson(builder, JsonHolder.getRuleGson().toJson(options.getBodyParams()));
                return;
            case 1:
                Intrinsics.checkNotNullParameter(builder, "$this$newCallResponseBody");
                builder.url((String) textHolder.element);
                HttpClientsKt.postForm(builder, options.getBodyParams());
                return;
            case 2:
                Intrinsics.checkNotNullParameter(builder, "$this$newCallResponseBody");
                builder.url((String) textHolder.element);
                HttpClientsKt.postJson(builder, JsonHolder.getRuleGson().toJson(options.getBodyParams()));
                return;
            default:
                Intrinsics.checkNotNullParameter(builder, "$this$newCallResponseBody");
                builder.url((String) textHolder.element);
                HttpClientsKt.postForm(builder, options.getBodyParams());
                return;
        }
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.mode) {
            case 0:
                this.writeBody((Builder) arg);
                return Unit.INSTANCE;
            case 1:
                this.writeBody((Builder) arg);
                return Unit.INSTANCE;
            case 2:
                this.writeBody((Builder) arg);
                return Unit.INSTANCE;
            default:
                this.writeBody((Builder) arg);
                return Unit.INSTANCE;
        }
    }

    public final int mode;
}
