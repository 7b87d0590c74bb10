/*
 * Builds a single permission request and hands it to the shared PermissionQueue. Callers first add
 * permission names, rationale text and granted or denied callbacks to the DownloadTask in request,
 * then call dispatch. The listener and rationale setters replace any earlier value. dispatch
 * queues the request and may start it at once.
 */
package app.grant;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.context.AppContextKt;

import java.util.Arrays;
import java.util.Collections;
import java.util.Stack;

public final class PermissionRequester {
    /**
     * Created with the requester and never replaced, so every setter and dispatch act on the same
     * task.
     */
    public final DownloadTask request = new DownloadTask();

    public final void request(String... permissions) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        // Copies the varargs array so the task does not share the caller's array.
        Object[] objArrCopyOf = Arrays.copyOf(permissions, permissions.length);
        DownloadTask downloadTask = this.request;
        downloadTask.getClass();
        Intrinsics.checkNotNullParameter(objArrCopyOf, "permissions");
        // Adds to requested rather than replacing it, so names from earlier calls stay.
        downloadTask.requested.addAll(CollectionsKt.listOf(Arrays.copyOf((String[]) objArrCopyOf, objArrCopyOf.length)));
    }

    public final void setDeniedListener(Function1 callback) {
        DeniedCallbackHolder deniedCallbackHolder = new DeniedCallbackHolder(callback);
        DownloadTask downloadTask = this.request;
        downloadTask.getClass();
        downloadTask.deniedHolder = deniedCallbackHolder;
    }

    public final void setGrantedListener(Function0 callback) {
        GrantedCallbackHolder grantedCallbackHolder = new GrantedCallbackHolder(callback);
        DownloadTask downloadTask = this.request;
        downloadTask.getClass();
        downloadTask.grantedHolder = grantedCallbackHolder;
    }

    public final void setRationale(int rationaleResId) {
        // The text is resolved now through the app context, and an unknown resource id makes
        // getString throw Resources.NotFoundException.
        String string = AppContextKt.getAppContext().getString(rationaleResId);
        DownloadTask downloadTask = this.request;
        downloadTask.getClass();
        downloadTask.rationale = string;
    }

    // Moves this request to the top of the pending stack and starts the top one
    // unless another request started less than 5 seconds ago.
    public final void dispatch() {
        DownloadTask downloadTask;
        Stack stack = PermissionQueue.pending;
        DownloadTask downloadTask2 = this.request;
        if (downloadTask2 != null) {
            // The shared stack is created on first dispatch.
            if (PermissionQueue.pending == null) {
                PermissionQueue.pending = new Stack();
            }
            Stack stack2 = PermissionQueue.pending;
            if (stack2 != null) {
                // An already queued task is moved to the top instead of pushed twice. Example:
                // with [A, B, C] and A dispatched, the move gives [B, C, A], so the others keep
                // their order.
                int iIndexOf = stack2.indexOf(downloadTask2);
                if (iIndexOf >= 0) {
                    int size = stack2.size() - 1;
                    // A request already on top is left as is.
                    if (iIndexOf != size) {
                        stack2.remove(iIndexOf);
                        stack2.push(downloadTask2);
                    }
                } else {
                    stack2.push(downloadTask2);
                }
                // Starts the top request only when none is current or the current one is older
                // than 5000 ms. Example: current stamped 3000 ms ago gives 3000 > 5000 false, so
                // this request waits for processNext.
                if (!stack2.empty() && ((downloadTask = PermissionQueue.current) == null || System.currentTimeMillis() - downloadTask.timestamp > 5000)) {
                    // Pops the top, which is the request just dispatched, so the newest dispatch
                    // runs first.
                    PermissionQueue.current = (DownloadTask) stack2.pop();
                    // drainTask runs later on the main thread, not inside dispatch.
                    PermissionQueue.handler.post(PermissionQueue.drainTask);
                }
            }
        }
    }
}
