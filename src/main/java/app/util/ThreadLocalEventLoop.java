/*
 * Gives each thread its own EventLoop: the first call on a thread creates a BlockingEventLoop for
 * that thread and stores it, and later calls there return the same one.
 */
package app.util;

import kotlinx.coroutines.BlockingEventLoop;
import kotlinx.coroutines.EventLoop;

public abstract class ThreadLocalEventLoop {

   public static final ThreadLocal threadLocal = new ThreadLocal();


   public static EventLoop currentEventLoop() {
      ThreadLocal local = threadLocal;
      EventLoop eventLoop = (EventLoop)local.get();
      if(eventLoop == null) {
         eventLoop = new BlockingEventLoop(Thread.currentThread());
         local.set(eventLoop);
      }

      return eventLoop;
   }
}
