/*
 * Context element exposing updateThreadContext, which takes a CoroutineContext and returns an
 * Object.
 */
package app.util;

import kotlin.coroutines.CoroutineContext;


import kotlin.coroutines.CoroutineContext.Element;

public interface ContextAction extends Element {

   Object updateThreadContext(CoroutineContext context);
}
