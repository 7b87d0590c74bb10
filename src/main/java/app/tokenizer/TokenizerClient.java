package app.tokenizer;

import app.taskrun.ApiRequest;
import app.api.ApiConfig;
import app.taskrun.HttpMethod;

import app.response.ApiResponse;

import app.mapping.JsonMapper;

import android.support.v4.media.session.i_2;

import app.json.TreeElement;
import app.json.TreeObject;

import app.common.StringUtils;

import app.logging.Loggers;

/**
 * Every request goes to the "tokenizer" endpoint as a non-streaming, non-cacheable POST, with
 * priority 1 and one retry.
 */
public final class TokenizerClient {
    public final i_2 client;

    static {
        Loggers.forClass(TokenizerClient.class);
    }

    public TokenizerClient() {
        ApiConfig config = new ApiConfig();
        // Each value assigned here is followed by raising its matching Set flag.
        config.apiVersion = 1;
        config.apiVersionSet = true;
        config.method = HttpMethod.POST;
        config.methodSet = true;
        Boolean bool = Boolean.FALSE;
        config.streaming = bool;
        config.streamingSet = true;
        config.priority = 1;
        config.prioritySet = true;
        config.maxRetries = 1;
        config.maxRetriesSet = true;
        config.baseUrl = null;
        config.headers = null;
        config.endpoint = "tokenizer";
        config.cacheable = bool;
        config.cacheableSet = true;
        this.client = new i_2(config.build());
    }

    /**
     * Calls prepare before sending. A null usage is skipped, and a null output only logs the whole
     * response.
     */
    public final void tokenize(ApiRequest apiRequest) {
        apiRequest.prepare();
        ApiResponse result = this.client.k(apiRequest);
        new TokenizationResult().requestId = result.requestId;
        TreeElement usage = result.usage;
        if (usage != null) {
            StringUtils.consume(JsonMapper.DEFAULT.fromTree(usage.getAsJsonObject(), LogUtils.class));
        }
        Object output = result.output;
        if (output != null) {
            // Assumes output is a TreeObject; any other type throws ClassCastException.
            StringUtils.consume(JsonMapper.DEFAULT.fromTree((TreeObject) output, PrefsReader.class));
        } else {
            TokenizationResult.LOG.log("Result no output: " + result);
        }
    }
}
