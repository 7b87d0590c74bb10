/*
 * Returns the Context's main-thread executor through Context.getMainExecutor, which requires API
 * 28.
 */
package compat;

import android.content.Context;

import java.util.concurrent.Executor;

public abstract class ExecutorCompat {

    public static Executor getMainExecutor(Context context) {
        return context.getMainExecutor();
    }
}
