/*
 * Lists the three methods TaskRequestBuilder tells apart: POST, GET and DELETE.
 */
package app.taskrun;

public enum HttpMethod {
   POST,
   GET,
   DELETE;

   private HttpMethod() {
   }
}
