package app.browser;

import app.flow.collect.HttpUtilsKt;
import app.support.JsonHolder;

import c7.Unit;

import java.util.LinkedHashMap;
import java.util.Map;

import o7.Function1;

import p7.Lambda;

import xa.K_2;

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

    public final void build(K_2 receiver) {
        // Variant 0 posts to the base URL itself, the others to its login endpoint.
        switch (variant) {
            case 0:
                receiver.h(baseUrl);
                break;
            default:
                // Joined without a separator, so baseUrl must end with a slash: "base/" becomes
                // "base/auth/login".
                receiver.h(baseUrl + "auth/login");
                break;
        }
        HttpUtilsKt.setJsonBody(receiver, JsonHolder.getRuleGson().k(request));
    }

    @Override
    public final Object invoke(Object obj) {
        // Function1 entry point; configures the receiver and returns Unit so callers always get a
        // value.
        build((K_2) obj);
        return Unit.INSTANCE;
    }
}
