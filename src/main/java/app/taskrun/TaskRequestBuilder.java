package app.taskrun;

import common.Constants;
import common.JsonMapper;
import json.u_2;
import http.HeaderBuilder;
import param.RequestParam;
import chat.data.room.StringBuilderUtils;
import util.StringUtils;

import java.util.Map;
import java.util.UUID;

public final class TaskRequestBuilder {
   public final RequestParam config;
   public final RequestSpec options;

   static {
      vb.d_2.b(TaskRequestBuilder.class);
   }

   public TaskRequestBuilder(RequestParam config, RequestSpec options) {
      this.config = config;
      this.options = options;
   }

   /**
    * GET sends the config parameters as query parameters and no body. POST and DELETE send the
    * serialized HTTP body and no parameters. Any other method gets a request with only the method
    * set.
    */
   public final HttpRequest buildHttpRequest() {
      Map headers = HeaderBuilder.buildHeaders(this.config.apiKey, this.options.isStreaming(), this.options.isDryRun(), null, this.config.getHeaders());
      HttpRequest request;
      if (this.options.getMethod() == HttpMethod.GET) {
         String url = this.buildUrl();
         Map parameters = this.config.getParameters();
         request = new HttpRequest();
         request.method = this.options.getMethod();
         request.url = url;
         request.headers = headers;
         request.parameters = parameters;
         request.body = null;
      } else if (!this.options.getMethod().equals(HttpMethod.POST) && !this.options.getMethod().equals(HttpMethod.DELETE)) {
         request = new HttpRequest();
         request.method = this.options.getMethod();
         request.url = null;
         request.headers = null;
         request.parameters = null;
         request.body = null;
      } else {
         u_2 body = this.config.getHttpBody();
         String url = this.buildUrl();
         // A missing body stays null rather than being serialized to a JSON null.
         String json = body == null ? null : JsonMapper.serializer.k(body);
         request = new HttpRequest();
         request.method = this.options.getMethod();
         request.url = url;
         request.headers = headers;
         request.parameters = null;
         request.body = json;
      }

      return request;
   }

   /**
    * The override base URL wins over the constant. A trailing slash is stripped before the model
    * name is appended, with no separator added.
    */
   public final String buildUrl() {
      String baseUrl = Constants.baseHttpUrl;
      if (this.options.getBaseUrl() != null) {
         baseUrl = this.options.getBaseUrl();
      }

      String trimmedUrl = baseUrl;
      if (baseUrl.endsWith("/")) {
         trimmedUrl = StringBuilderUtils.dropLast(baseUrl, 1, 0);
      }

      StringBuilder builder = StringUtils.builderOf(trimmedUrl);
      builder.append(this.options.getModelName());
      return builder.toString();
   }

   /**
    * Each call draws a fresh random task_id, so two messages built from the same config never
    * share one.
    */
   public final u_2 buildRunTaskMessage() {
      u_2 header = new u_2();
      header.i("action", "run-task");
      header.i("task_id", UUID.randomUUID().toString());
      header.i("streaming", StringBuilderUtils.nameOf(this.options.getTimeout()));
      u_2 message = new u_2();
      message.h("header", header);
      u_2 payload = new u_2();
      payload.i("model", this.config.getModel());
      payload.i("task_group", this.options.getTaskGroup());
      payload.i("task", this.options.getTaskName());
      payload.i("function", this.options.getFunctionName());
      // Input is sent only when no resource is configured.
      if (this.config.getResource() == null) {
         payload.h("input", (u_2) this.config.getInput());
      }

      // The parameters key is left out entirely when the config has none.
      if (this.config.getParameters() != null) {
         payload.h("parameters", JsonMapper.toJsonObject(this.config.getParameters()));
      }

      message.h("payload", payload);
      return message;
   }
}
