package app.snackbar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.gif.SnackbarCallback;

/**
 * Tracks the snackbar on screen and the one queued after it. Timeouts run on the main looper, and
 * each pending message uses its record as the token.
 */
public final class SnackbarManager {
    public static SnackbarManager instance;
    public SnackbarRecord current;
    public SnackbarRecord next;
    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper(), new SnackbarCallback(this, 1));

    public static SnackbarManager getInstance() {
        // Created on first call and reused after that.
        if (SnackbarManager.instance == null) {
            SnackbarManager.instance = new SnackbarManager();
        }
        return SnackbarManager.instance;
    }

    public final boolean cancel(SnackbarRecord record, int event) {
        // A record whose content has been collected cannot be cancelled and yields false.
        // Otherwise its pending timeout is dropped and the event is posted to the main handler
        // with the content's owner.
        LlmEngine content = (LlmEngine) record.callback.get();
        if (content != null) {
            handler.removeCallbacksAndMessages(record);
            Handler mainHandler = BaseSnackbar.mainHandler;
            mainHandler.sendMessage(mainHandler.obtainMessage(1, event, 0, content.owner));
            return true;
        }
        return false;
    }

    public final boolean isCurrent(LlmEngine content) {
        SnackbarRecord c = this.current;
        // Compares by identity, so a null or collected content is never current.
        return c != null && content != null && c.callback.get() == content;
    }

    public final void pause(LlmEngine content) {
        synchronized (lock) {
            if (isCurrent(content)) {
                SnackbarRecord c = this.current;
                if (!c.paused) {
                    c.paused = true;
                    // Pausing drops the pending timeout. resume schedules a fresh one for the full
                    // duration, not the time that was left.
                    handler.removeCallbacksAndMessages(c);
                }
            }
        }
    }

    public final void resume(LlmEngine content) {
        synchronized (lock) {
            if (isCurrent(content)) {
                SnackbarRecord c = this.current;
                if (c.paused) {
                    c.paused = false;
                    scheduleTimeout(c);
                }
            }
        }
    }

    public final void scheduleTimeout(SnackbarRecord data) {
        int w = data.duration;
        // -2 stays until dismissed; -1 means short, other non-positive values long
        if (w == -2) return;
        // For example, 0 becomes 2750 ms and 4000 stays 4000 ms.
        if (w <= 0) {
            w = w == -1 ? 1500 : 2750;
        }
        // Any earlier timeout for this record is removed first, so it has at most one pending.
        this.handler.removeCallbacksAndMessages(data);
        this.handler.sendMessageDelayed(Message.obtain(this.handler, 0, data), w);
    }

    public final void showNext() {
        SnackbarRecord next = this.next;
        if (next != null) {
            this.current = next;
            this.next = null;
            LlmEngine content = (LlmEngine) next.callback.get();
            if (content != null) {
                Handler mainHandler = BaseSnackbar.mainHandler;
                mainHandler.sendMessage(mainHandler.obtainMessage(0, content.owner));
            } else {
                this.current = null;
            }
        }
    }
}
