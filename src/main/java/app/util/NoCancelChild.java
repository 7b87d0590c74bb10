/*
 * Child JobImpl of the given job whose childCancelled always returns false, declining failures
 * reported by its children.
 */
package app.util;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;

public final class NoCancelChild extends JobImpl {

   @Override
   public boolean childCancelled(Throwable cause) {
      return false;
   }

   public NoCancelChild(Job job) {
      super(job);
   }
}
