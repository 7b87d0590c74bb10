package app.util;

import coroutine.CoroutineContext;

import coroutine.Element;

public interface ContextAction extends Element {

   /**
    * Called with the context being entered. The returned object is opaque at this level.
    */
   Object updateThreadContext(CoroutineContext context);
}
