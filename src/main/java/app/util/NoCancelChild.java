package app.util;

public final class NoCancelChild extends ChildJobNode {

   @Override
   public boolean childCancelled(Throwable cause) {
      return false;
   }

   public NoCancelChild(Job job) {
      super(job);
   }
}
