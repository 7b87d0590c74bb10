/*
 * Holds one received response (headers, text message, event name and binary payload) as mutable
 * public fields, with equality, hashing and a text form over all four.
 */
package app.taskrun;

import java.nio.ByteBuffer;
import java.util.Map;

public final class NetworkResponse {
   public Map headers;
   public String message;
   public String event;
   /**
    * ByteBuffer equals and hashCode look only at the bytes between position and limit, so reading
    * the buffer changes how this response compares and hashes.
    */
   public ByteBuffer binary;

   /**
    * Each field pair must be both null or equal by its own equals; headers compare as maps, by
    * entries.
    */
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (!(o instanceof NetworkResponse)) {
         return false;
      } else {
         NetworkResponse other = (NetworkResponse)o;
         Map headers = this.headers;
         Map headers1 = other.headers;
         if (headers == null) {
            if (headers1 != null) {
               return false;
            }
         } else if (!headers.equals(headers1)) {
            return false;
         }

         String message = this.message;
         String message1 = other.message;
         if (message == null) {
            if (message1 != null) {
               return false;
            }
         } else if (!message.equals(message1)) {
            return false;
         }

         String event = this.event;
         String event1 = other.event;
         if (event == null) {
            if (event1 != null) {
               return false;
            }
         } else if (!event.equals(event1)) {
            return false;
         }

         ByteBuffer binary = this.binary;
         ByteBuffer binary1 = other.binary;
         if (binary == null) {
            if (binary1 != null) {
               return false;
            }
         } else if (!binary.equals(binary1)) {
            return false;
         }

         return true;
      }
   }

   /**
    * Uses the same scheme as HttpRequest over four fields: start at 59, add each hash (43 for
    * null) and multiply by 59 between fields. With all fields null: 6018, 357599, 21100878, then
    * adding 43 gives 21100921.
    */
   public final int hashCode() {
      Map headers = this.headers;
      int result = ((headers == null ? 43 : headers.hashCode()) + 59) * 59;
      String message = this.message;
      result = (result + (message == null ? 43 : message.hashCode())) * 59;
      String event = this.event;
      result = (result + (event == null ? 43 : event.hashCode())) * 59;
      ByteBuffer binary = this.binary;
      return result + (binary != null ? binary.hashCode() : 43);
   }

   public final String toString() {
      Map headers = this.headers;
      String message = this.message;
      String event = this.event;
      ByteBuffer binary = this.binary;
      StringBuilder sb = new StringBuilder("NetworkResponse(headers=");
      sb.append(headers);
      sb.append(", message=");
      sb.append(message);
      sb.append(", event=");
      sb.append(event);
      sb.append(", binary=");
      sb.append(binary);
      sb.append(")");
      return sb.toString();
   }
}
