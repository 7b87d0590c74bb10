/*
 * Describes one request for TaskRequestBuilder. Method, model name, base URL, path and timeout are
 * required; task naming defaults to null, and the input, streaming and dry-run flags default to
 * false.
 */
package app.taskrun;

public interface RequestSpec {
   default String getFunctionName() {
      return null;
   }

   int getTimeout();

   default String getTaskName() {
      return null;
   }

   String getModelName();

   HttpMethod getMethod();

   String getPath();

   default String getTaskGroup() {
      return null;
   }

   String getBaseUrl();

   default boolean hasInput() {
      return false;
   }

   default Boolean isStreaming() {
      return Boolean.FALSE;
   }

   default Boolean isDryRun() {
      return Boolean.FALSE;
   }
}
