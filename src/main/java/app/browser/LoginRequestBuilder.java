/*
 * Request-building callback that sets the URL of an OkHttp Request.Builder and attaches the given
 * map as a JSON body. invoke casts its argument to Request.Builder, delegates to build and returns
 * Unit.
 */
package app.browser;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.http.HttpClientsKt;
import app.support.JsonHolder;


import java.util.LinkedHashMap;
import java.util.Map;



import okhttp3.Request;

public final class LoginRequestBuilder extends Lambda implements Function1 {
    public final int variant;
    public final String baseUrl;
    public final Map request;

    public LoginRequestBuilder(String baseUrl, LinkedHashMap request, int variant) {
        super(1);
        this.variant = variant;
        this.baseUrl = baseUrl;
        this.request = request;
    }

    public final void build(Request.Builder receiver) {
        // Variant 0 posts to the base URL itself, the others to its login endpoint.
        switch (variant) {
            case 0:
                receiver.url(baseUrl);
                break;
            default:
                // Plain string concatenation: baseUrl "X/" gives "X/auth/login", so baseUrl needs
                // its trailing slash.
                receiver.url(baseUrl + "auth/login");
                break;
        }
        // The map is serialized with the rule Gson instance; a LinkedHashMap keeps its keys in
        // insertion order in the JSON.
        HttpClientsKt.postJson(receiver, JsonHolder.getRuleGson().toJson(request));
    }

    @Override
    public final Object invoke(Object obj) {
        build((Request.Builder) obj);
        return Unit.INSTANCE;
    }
}
