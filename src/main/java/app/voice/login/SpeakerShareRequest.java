/*
 * Configures an OkHttp request for one of two sharing calls on a speaker, each authorized with the
 * user's token. Mode 0 calls tts/voice/share/enable/ followed by the speaker's share id, with no
 * body. The other mode posts the whole speaker as JSON to tts/voice/share/save.
 */
package app.voice.login;

import okhttp3.Request;

import app.http.HttpClientsKt;

import app.support.JsonHolder;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ltd.finelink.chat.data.entities.TTSSpeaker;
import ltd.finelink.chat.data.entities.UserInfo;

public final class SpeakerShareRequest extends Lambda implements Function1 {
    // 0: enable sharing, otherwise: save the shared speaker
    public final int classId;
    public final String $baseUrl;
    public final TTSSpeaker $speaker;
    public final UserInfo $user;

    /**
     * Passing the speaker before the user selects mode 0.
     */
    public SpeakerShareRequest(String str, TTSSpeaker tTSSpeaker, UserInfo userInfo) {
        super(1);
        this.classId = 0;
        this.$baseUrl = str;
        this.$speaker = tTSSpeaker;
        this.$user = userInfo;
    }

    /**
     * Passing the user before the speaker selects mode 1. Only the argument order tells the two
     * constructors apart.
     */
    public SpeakerShareRequest(String str, UserInfo userInfo, TTSSpeaker tTSSpeaker) {
        super(1);
        this.classId = 1;
        this.$baseUrl = str;
        this.$user = userInfo;
        this.$speaker = tTSSpeaker;
    }

    public final void configure(Request.Builder requestBuilder) {
        switch (this.classId) {
            case 0:
                {
                    Intrinsics.checkNotNullParameter(requestBuilder, "$this$newCallStrResponse");
                    // With share id 42 the URL ends in tts/voice/share/enable/42. The base URL
                    // must end with a separator.
                    requestBuilder.url(this.$baseUrl + "tts/voice/share/enable/" + this.$speaker.getShareId());
                    String token = this.$user.getToken();
                    // A null token throws NullPointerException before the header is set.
                    Intrinsics.checkNotNull(token);
                    requestBuilder.addHeader("Authorization", token);
                    // No body is attached, so the builder keeps OkHttp's default GET method.
                    return;
                }
            default:
                {
                    Intrinsics.checkNotNullParameter(requestBuilder, "$this$newCallStrResponse");
                    requestBuilder.url(this.$baseUrl + "tts/voice/share/save");
                    String token = this.$user.getToken();
                    Intrinsics.checkNotNull(token);
                    requestBuilder.addHeader("Authorization", token);
                    // Every field that the shared Gson serializes from the speaker goes into the
                    // body.
                    HttpClientsKt.postJson(requestBuilder, JsonHolder.getRuleGson().toJson(this.$speaker));
                    return;
                }
        }
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.classId;
        Request.Builder requestBuilder = (Request.Builder) obj;
        switch (i) {
            case 0:
                configure(requestBuilder);
                return unit;
            default:
                configure(requestBuilder);
                return unit;
        }
    }
}
