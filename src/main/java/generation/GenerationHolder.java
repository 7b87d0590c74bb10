package generation;

import app.grant.PermissionHandler;
import app.grant.RequestQueue;

/** The permission request being shown (its result handler) and the queue of the others. */
public final class GenerationHolder {
    public static PermissionHandler appModules;
    public static RequestQueue queue;
}
