/*
 * Interface whose single method returns a CoroutineContext.
 */
package app.util;

import kotlin.coroutines.CoroutineContext;


public interface CoroutineScope {

   CoroutineContext getCoroutineContext();
}
