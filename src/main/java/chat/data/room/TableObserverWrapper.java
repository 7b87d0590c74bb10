package chat.data.room;

import kotlin.jvm.internal.Intrinsics;

import android.os.RemoteException;
import android.util.Log;

import channels.ChannelSender;
import channels.SignalChannel;
import kotlinbase.UnitValue;

import java.util.Collection;
import java.util.Set;

/**
 * Kind 0 sends a signal to a channel on each invalidation. Kind 1 broadcasts the changed table
 * names through the context's service.
 */
public final class TableObserverWrapper extends InvalidationObserver {

    public final int kind;
    public final Object target;

    public TableObserverWrapper(JsonSerializationContext jsonSerializationContext, String[] tableNames) {
        super(tableNames);
        kind = 1;
        this.target = jsonSerializationContext;
    }

    public TableObserverWrapper(String[] tableNames, SignalChannel channel) {
        super(tableNames);
        kind = 0;
        this.target = channel;
    }

    @Override
    public final void onInvalidated(Set tables) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((ChannelSender) target).trySend(UnitValue.INSTANCE);
                return;
            default:
                Intrinsics.checkParameterNotNull(tables, "tables");
                // Nothing is sent once stopped. A null service or a RemoteException drops only
                // this one notification, and the latter is logged.
                if (!((JsonSerializationContext) target).stopped.get()) {
                    try {
                        JsonArray service = ((JsonSerializationContext) target).service;
                        if (service != null) {
                            service.broadcastInvalidation(((JsonSerializationContext) target).clientId, (String[]) ((Collection) tables).toArray(new String[0]));
                        }
                    } catch (RemoteException e) {
                        Log.w("ROOM", "Cannot broadcast invalidation", e);
                    }
                }
                return;
        }
    }
}
