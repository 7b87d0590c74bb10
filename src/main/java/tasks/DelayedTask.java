package tasks;

import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * A task posted to run later. Kind 4 follows a reward: the points the server credited are fetched
 * again through the "upPoint" event the points screen observes.
 */
public final class DelayedTask implements Runnable {
    public final int kind;

    public DelayedTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        LiveEventBus.get("upPoint").post("");
    }
}
