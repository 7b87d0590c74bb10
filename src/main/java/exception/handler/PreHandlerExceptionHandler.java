package exception.handler;

import android.os.Build;

import E8.v_2;
import E8.w_2;

import coroutine.a_2;
import coroutine.j_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Forwards an exception to the thread's uncaught-exception pre-handler, found by reflection, and
 * does so only below SDK level 28.
 */
public final class PreHandlerExceptionHandler extends a_2 implements w_2 {

	private volatile Object _preHandler;

	public PreHandlerExceptionHandler() {
		super(v_2.a);
		this._preHandler = this;
	}

	@Override
	public void E(j_2 context, Throwable exception) throws IllegalAccessException, InvocationTargetException {
		Method method;
		Object result;
		if (Build.VERSION.SDK_INT < 28) {
			Object preHandler = _preHandler;
			Thread.UncaughtExceptionHandler handler = null;
			// The pre-handler lookup is done once; "this" marks a lookup not done yet.
			if (preHandler != this) {
				method = (Method) preHandler;
			} else {
				try {
					method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
					// A non-public or non-static method counts as not found, so it is never
					// invoked.
					if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
						method = null;
					}
				} catch (Throwable th) {
					method = null;
				}
				// A failed lookup is cached as null too, so reflection is never retried.
				_preHandler = method;
			}
			if (method != null) {
				// The method is static, so it is invoked with a null receiver. A result that is
				// not a handler is ignored.
				result = method.invoke(null);
			} else {
				result = null;
			}
			if (result instanceof Thread.UncaughtExceptionHandler) {
				handler = (Thread.UncaughtExceptionHandler) result;
			}
			if (handler != null) {
				handler.uncaughtException(Thread.currentThread(), exception);
			}
		}
	}
}
