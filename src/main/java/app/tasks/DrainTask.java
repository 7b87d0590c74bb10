/*
 * When run, starts the permission queue's current request if one is set; otherwise it does
 * nothing.
 */
package app.tasks;

import app.grant.PermissionQueue;

/** Kind 2: starts the permission queue's current request. */
public final class DrainTask implements Runnable {
    public final int kind;

    public DrainTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (PermissionQueue.current != null) {
            PermissionQueue.current.start();
        }
    }
}
