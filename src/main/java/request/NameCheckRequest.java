package request;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ltd.finelink.chat.data.entities.TTSSpeaker;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Builds the request that asks the backend whether a shared voice already has the speaker's name:
 * "tts/voice/share/check?name=". Every classId configures the same request.
 */
public final class NameCheckRequest extends Lambda implements Function1 {
    public final int classId;
    public final String $baseUrl;
    public final TTSSpeaker $speaker;

    public NameCheckRequest(int i, String str, TTSSpeaker tTSSpeaker) {
        super(1);
        this.classId = i;
        this.$baseUrl = str;
        this.$speaker = tTSSpeaker;
    }

    @Override
    public final Object invoke(Object obj) {
        HttpUrl url = HttpUrl.get(this.$baseUrl + "tts/voice/share/check").newBuilder()
                .addQueryParameter("name", this.$speaker.getName()).build();
        ((Request.Builder) obj).url(url);
        return Unit.INSTANCE;
    }
}
