/*
 * Holds one outgoing HTTP call as five mutable public fields, filled in by TaskRequestBuilder,
 * with equality, hashing and a text form over all five.
 */
package app.taskrun;

import java.util.Map;

public final class HttpRequest {
   public HttpMethod method;
   public String url;
   public Map headers;
   public Map parameters;
   /**
    * Typed as Object; TaskRequestBuilder stores serialized JSON text here, or null.
    */
   public Object body;

   /**
    * Two requests are equal when each field pair is both null or equal by its own equals; maps
    * compare by entries, so header order does not matter.
    */
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (!(o instanceof HttpRequest)) {
         return false;
      } else {
         HttpRequest other = (HttpRequest)o;
         HttpMethod method = this.method;
         HttpMethod method1 = other.method;
         if (method == null) {
            if (method1 != null) {
               return false;
            }
         } else if (!method.equals(method1)) {
            return false;
         }

         String url = this.url;
         String url1 = other.url;
         if (url == null) {
            if (url1 != null) {
               return false;
            }
         } else if (!url.equals(url1)) {
            return false;
         }

         Map headers = this.headers;
         Map headers1 = other.headers;
         if (headers == null) {
            if (headers1 != null) {
               return false;
            }
         } else if (!headers.equals(headers1)) {
            return false;
         }

         Map parameters = this.parameters;
         Map parameters1 = other.parameters;
         if (parameters == null) {
            if (parameters1 != null) {
               return false;
            }
         } else if (!parameters.equals(parameters1)) {
            return false;
         }

         Object body = this.body;
         Object body1 = other.body;
         if (body == null) {
            if (body1 != null) {
               return false;
            }
         } else if (!body.equals(body1)) {
            return false;
         }

         return true;
      }
   }

   /**
    * Starts from 59, adds each field's hash (43 for null) and multiplies by 59 between fields,
    * which matches equals field for field. With every field null: 102*59=6018, then 357599,
    * 21100878, 1244954339, and adding 43 gives 1244954382. Changing a field changes the hash, so a
    * request must not be mutated while it sits in a hash-based collection.
    */
   public final int hashCode() {
      HttpMethod method = this.method;
      int result = ((method == null ? 43 : method.hashCode()) + 59) * 59;
      String url = this.url;
      result = (result + (url == null ? 43 : url.hashCode())) * 59;
      Map headers = this.headers;
      result = (result + (headers == null ? 43 : headers.hashCode())) * 59;
      Map parameters = this.parameters;
      result = (result + (parameters == null ? 43 : parameters.hashCode())) * 59;
      Object body = this.body;
      return result + (body != null ? body.hashCode() : 43);
   }

   public final String toString() {
      HttpMethod method = this.method;
      String url = this.url;
      Map headers = this.headers;
      Map parameters = this.parameters;
      Object body = this.body;
      StringBuilder sb = new StringBuilder("HttpRequest(httpMethod=");
      sb.append(method);
      sb.append(", url=");
      sb.append(url);
      sb.append(", headers=");
      sb.append(headers);
      sb.append(", parameters=");
      sb.append(parameters);
      sb.append(", body=");
      sb.append(body);
      sb.append(")");
      return sb.toString();
   }
}
