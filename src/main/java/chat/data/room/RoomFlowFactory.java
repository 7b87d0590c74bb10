package chat.data.room;

import flows.SuspendFlow;

import java.util.concurrent.Callable;

public abstract class RoomFlowFactory {
    /**
     * Each call builds a new task and flow over the given tables and callable.
     */
    public static final SuspendFlow createFlow(BaseDatabase database, String[] tableNames, Callable callable) {
        UrlLoadTask task = new UrlLoadTask(false, database, tableNames, callable, null);
        return new SuspendFlow(task);
    }
}
