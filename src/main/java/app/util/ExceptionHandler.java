/*
 * Context element that receives a context and a Throwable; handlers may throw the reflection
 * exceptions IllegalAccessException and InvocationTargetException.
 */
package app.util;

import kotlin.coroutines.CoroutineContext;


import kotlin.coroutines.CoroutineContext.Element;

import java.lang.reflect.InvocationTargetException;

public interface ExceptionHandler extends Element {

   void handleException(CoroutineContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException;
}
