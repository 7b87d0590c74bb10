/*
 * Keeps the app-wide request state in statics: the pending stack, the current request, a
 * main-looper handler and the task that drains requests. The static initializer builds an instance
 * and stores it as GenerationHolder.queue. Other code tests that field before calling processNext.
 */
package app.grant;

import android.os.Handler;
import android.os.Looper;

import app.tasks.DrainTask;
import generation.GenerationHolder;

import java.util.Stack;

public final class PermissionQueue implements RequestQueue {
    /**
     * Stays null until PermissionRequester.dispatch first creates it, and while null processNext
     * only clears current.
     */
    public static Stack pending;
    public static DownloadTask current;
    /**
     * Bound to the main looper, so posted drainTask runs on the UI thread.
     */
    public static final Handler handler;
    public static final DrainTask drainTask;

    static {
        PermissionQueue permissionQueue = new PermissionQueue();
        handler = new Handler(Looper.getMainLooper());
        drainTask = new DrainTask(2);
        GenerationHolder.queue = permissionQueue;
    }

    // Drops the finished request's callbacks and starts the next pending one, if any.
    public static final void processNext() {
        DownloadTask downloadTask = current;
        if (downloadTask != null) {
            downloadTask.grantedHolder = null;
            downloadTask.deniedHolder = null;
        }
        current = null;
        Stack stack = pending;
        if (stack != null) {
            // An empty stack leaves current null and posts nothing.
            current = stack.empty() ? null : (DownloadTask) stack.pop();
            DownloadTask downloadTask2 = current;
            if (downloadTask2 != null) {
                handler.post(drainTask);
            }
        }
    }
}
