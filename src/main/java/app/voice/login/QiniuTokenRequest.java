/*
 * Configures an OkHttp request that posts a JSON map to the auth/qiniuToken endpoint, with the
 * user's token as the Authorization header. The instance is passed as a one-argument function that
 * receives a Request.Builder; invoke casts the argument and hands it to configure. The base URL,
 * user and map are fixed at construction, so every call targets the same URL and user.
 */
package app.voice.login;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

import app.http.HttpClientsKt;

import app.support.JsonHolder;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ltd.finelink.chat.data.entities.UserInfo;

public final class QiniuTokenRequest extends Lambda implements Function1 {
    /**
     * Selects a switch branch. Values 0, 1 and any other value all produce an identical request.
     */
    public final int classId;
    public final String $baseUrl;
    public final Map $map;
    public final UserInfo $user;

    /**
     * The argument order differs from the field order: the trailing int becomes classId.
     */
    public QiniuTokenRequest(String str, UserInfo userInfo, LinkedHashMap linkedHashMap, int i) {
        super(1);
        this.classId = i;
        this.$baseUrl = str;
        this.$user = userInfo;
        this.$map = linkedHashMap;
    }

    public final void configure(Request.Builder requestBuilder) {
        switch (this.classId) {
            case 0:
                {
                    Intrinsics.checkNotNullParameter(requestBuilder, "$this$newCallStrResponse");
                    // The URL is built by plain concatenation, so the base URL must end with a
                    // separator. For example, base/ yields base/auth/qiniuToken.
                    requestBuilder.url(this.$baseUrl + "auth/qiniuToken");
                    String token = this.$user.getToken();
                    // A user without a token makes this throw NullPointerException before any
                    // header is added.
                    Intrinsics.checkNotNull(token);
                    requestBuilder.addHeader("Authorization", token);
                    // The body is the map as serialized by the shared Gson from JsonHolder, handed
                    // to postJson together with the builder.
                    HttpClientsKt.postJson(requestBuilder, JsonHolder.getRuleGson().toJson(this.$map));
                    return;
                }
            case 1:
                {
                    Intrinsics.checkNotNullParameter(requestBuilder, "$this$newCallStrResponse");
                    requestBuilder.url(this.$baseUrl + "auth/qiniuToken");
                    String token = this.$user.getToken();
                    Intrinsics.checkNotNull(token);
                    requestBuilder.addHeader("Authorization", token);
                    HttpClientsKt.postJson(requestBuilder, JsonHolder.getRuleGson().toJson(this.$map));
                    return;
                }
            default:
                {
                    Intrinsics.checkNotNullParameter(requestBuilder, "$this$newCallStrResponse");
                    requestBuilder.url(this.$baseUrl + "auth/qiniuToken");
                    String token = this.$user.getToken();
                    Intrinsics.checkNotNull(token);
                    requestBuilder.addHeader("Authorization", token);
                    HttpClientsKt.postJson(requestBuilder, JsonHolder.getRuleGson().toJson(this.$map));
                    return;
                }
        }
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.classId;
        // Any argument that is not a Request.Builder fails here with ClassCastException. The
        // result is always Unit.
        Request.Builder requestBuilder = (Request.Builder) obj;
        switch (i) {
            case 0:
                configure(requestBuilder);
                return unit;
            case 1:
                configure(requestBuilder);
                return unit;
            default:
                configure(requestBuilder);
                return unit;
        }
    }
}
