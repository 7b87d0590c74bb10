package app.zipstream;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import tasks.Task;
import network.Call;
import text.StringUtils;

/**
 * kind 0 writes frames for the connection, and kind 1 cancels its call.
 */
public final class WriterTask extends Task {

    public final int kind;
    public final MessageAdapter connection;

    public WriterTask(MessageAdapter messageAdapter) {
        // The task name is the connection name plus " writer", so "ws" gives "ws writer".
        super(StringUtils.concat(new StringBuilder(), messageAdapter.name, " writer"), true);
        this.kind = 0;
        this.connection = messageAdapter;
    }

    public WriterTask(String str, MessageAdapter messageAdapter) {
        super(str, true);
        this.kind = 1;
        this.connection = messageAdapter;
    }

    @Override
    public final long runOnce() {
        long result;
        int kind = this.kind;
        MessageAdapter connection = this.connection;
        try {
            switch (kind) {
                case 0:
                    // Returns 0 after a frame was written and -1 when there was none to write.
                    return connection.writeOneFrame() ? 0L : -1L;
                default:
                    connection = this.connection;
                    Call call = connection.call;
                    // The cancel task needs an existing call, or this throws.
                    Intrinsics.checkNotNull(call);
                    call.cancel();
                    return -1L;
            }
        } catch (IOException e) {
            result = -1L;
            // A write failure is passed to the connection with no response, and the task returns
            // -1.
            connection.fail(e, null);
        }
        return result;
    }
}
