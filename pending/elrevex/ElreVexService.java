/*
 * Runs one asynchronous image task. synthesize posts the input with the fixed request settings
 * made in the constructor, reads task_id from the reply, then polls GET /tasks/{task_id} with the
 * same model and the input's workspace until a final status arrives. Both constructors build the
 * same async POST request at version 1 and priority 1; they differ only in setting an apiKey. The
 * http client and request template are created once and reused by every call. The returned result
 * carries only the requestId of the last response.
 */
package elrevex;

import exception.ApiException;
import json.u_2;
import mapper.JsonMapper;
import net.HttpClient;
import params.Params;
import params.ParamsBuilder;
import response.ApiResponse;
import app.taskrun.ApiRequest;
import app.taskrun.ApiRequestBuilder;
import app.taskrun.GetRequest;
import app.taskrun.GetRequestBuilder;
import app.taskrun.HttpExecutor;
import app.taskrun.HttpMethod;
import app.taskrun.TaskRequestBuilder;
import text.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ElreVexService {
    public final HttpClient httpClient;
    public final ApiRequest request;

    /**
     * No apiKey is set here, so the request keeps whatever ApiRequestBuilder gives by default.
     */
    public ElreVexService() {
        httpClient = new HttpClient(0);
        ApiRequestBuilder requestBuilder = new ApiRequestBuilder();
        requestBuilder.version = 1;
        requestBuilder.versionSet = true;
        requestBuilder.httpMethod = HttpMethod.POST;
        requestBuilder.httpMethodSet = true;
        requestBuilder.priority = 1;
        requestBuilder.prioritySet = true;
        requestBuilder.group = "aigc";
        requestBuilder.category = "text2image";
        requestBuilder.model = "image-synthesis";
        requestBuilder.async = Boolean.TRUE;
        requestBuilder.asyncSet = true;
        request = requestBuilder.build();
    }

    public ElreVexService(String apiKey) {
        httpClient = new HttpClient(0);
        ApiRequestBuilder requestBuilder = new ApiRequestBuilder();
        requestBuilder.version = 1;
        requestBuilder.versionSet = true;
        requestBuilder.httpMethod = HttpMethod.POST;
        requestBuilder.httpMethodSet = true;
        requestBuilder.apiKey = apiKey;
        requestBuilder.apiKeySet = true;
        requestBuilder.priority = 1;
        requestBuilder.prioritySet = true;
        requestBuilder.group = "aigc";
        requestBuilder.category = "text2image";
        requestBuilder.model = "image-synthesis";
        requestBuilder.async = Boolean.TRUE;
        requestBuilder.asyncSet = true;
        request = requestBuilder.build();
    }

    public final ElreVexResult synthesize(ElreVexInput param) {
        HttpExecutor executor = httpClient.executor;
        // Unlike the polls below, the submit is outside the retry handler, so any exception it
        // throws reaches the caller.
        ApiResponse response = executor.execute(new TaskRequestBuilder(param, request));
        String taskId = ((u_2) response.body).j("task_id").g();
        String workspace = param.workspace;
        String model = request.model;

        // The map starts empty, so the copy loop below adds no entries, though the key and value
        // lists are still created.
        Map<String, String> headers = new HashMap<String, String>();
        GetRequestBuilder reqBuilder = new GetRequestBuilder();
        reqBuilder.priority = 1;
        reqBuilder.prioritySet = true;
        reqBuilder.httpMethod = HttpMethod.GET;
        reqBuilder.httpMethodSet = true;
        // For a task_id of abc the path is /tasks/abc.
        reqBuilder.path = StringUtils.concat("/tasks/", taskId);
        reqBuilder.model = model;
        reqBuilder.modelSet = true;
        GetRequest getReq = new GetRequest(reqBuilder);

        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.taskId = taskId;
        paramsBuilder.workspace = workspace;
        if (paramsBuilder.keys == null) {
            paramsBuilder.keys = new ArrayList<>();
            paramsBuilder.values = new ArrayList<>();
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            paramsBuilder.keys.add(entry.getKey());
            paramsBuilder.values.add(entry.getValue());
        }
        Params params = new Params(paramsBuilder);
        params.taskId = paramsBuilder.taskId;
        TaskRequestBuilder pollRequest = new TaskRequestBuilder(params, getReq);

        // Poll until the task reaches a final status; the delay doubles every third poll up to the cap.
        int sleep = 1000;
        // Traced delays: at counter 1 and 2 the loop sleeps 1000 ms. Counter 3 doubles it to 2000,
        // counter 6 to 4000, and counter 9 to 8000, which is cut to 5000. From then on sleep
        // equals the cap, so it never changes.
        int maxSleepBackoff = 5 * 1000;
        int counter = 0;
        while (true) {
            try {
                response = executor.execute(pollRequest);

                // A body without task_status yields null, which matches no final status, so
                // polling goes on.
                String taskStatus = ((u_2) response.body).j("task_status") == null
                        ? null
                        : ((u_2) response.body).j("task_status").g();
                // Only these four statuses, or an interrupt while sleeping, end the loop; any other
                // value keeps polling with no limit on attempts.
                if (
                        "FAILED".equals(taskStatus)
                                || "CANCELED".equals(taskStatus)
                                || "UNKNOWN".equals(taskStatus)
                                || "SUCCEEDED".equals(taskStatus)
                ) {
                    break;
                }
                counter++;
                if (
                        (sleep < maxSleepBackoff)
                                && (counter % 3) == 0
                ) {
                    sleep = sleep * 2;
                    sleep = sleep <= maxSleepBackoff
                            ? sleep
                            : maxSleepBackoff;
                }

                try {
                    Thread.sleep(sleep);
                } catch (InterruptedException ignored) {
                    // The interrupt flag is restored before leaving, so response then holds a poll
                    // whose status was not final.
                    Thread.currentThread().interrupt();
                    break;
                }
            } catch (ApiException exc) {
                // Gateway errors are retried at once, anything else is rethrown.
                int code = exc.response.statusCode;
                // A 503 or 504 loops straight back to another poll with no sleep and no counter
                // increase, and response keeps its previous value.
                boolean isRetry = code == 503 || code == 504;
                if (!isRetry)
                    throw exc;
            }
        }

        // response here is the last poll, normally one that carried a final status, FAILED or CANCELED included;
        // those statuses raise no exception here.
        ElreVexResult target = new ElreVexResult();
        // The requestId comes from the last poll response, not from the submit response.
        target.requestId = response.requestId;
        {
            // The parsed error and body are handed to StringUtils.consume and never stored in
            // target, so neither changes what is returned.
            if (response.error != null) {
                u_2 json = response.error.d();
                ItemDiffCallback output = JsonMapper.INSTANCE.fromJson(json, ItemDiffCallback.class);
                StringUtils.consume(output);
            }
            if (response.body != null) {
                u_2 json = ((u_2) response.body);
                KeyEventCompat usage = JsonMapper.INSTANCE.fromJson(json, KeyEventCompat.class);
                StringUtils.consume(usage);
            } else {
                // A missing body is only logged; the result is still returned with its requestId.
                String logMsg = "Result no output: "
                        + response
                        ;
                ElreVexResult.log.c(logMsg);
            }
        }
        return target;
    }
}
