/*
 * CancellationException that also carries the related Job; the transient field keeps the job out
 * of Java serialization.
 */
package app.util;

import java.util.concurrent.CancellationException;
import kotlinx.coroutines.Job;

public final class JobCancellationException extends CancellationException {

   public final transient Job job;


   public JobCancellationException(String message, Job job) {
      super(message);
      this.job = job;
   }
}
