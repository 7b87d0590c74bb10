package app.snackbar;

import java.lang.ref.WeakReference;

/**
 * The content is held weakly, so a pending record never keeps it alive. duration is in
 * milliseconds, or one of the non-positive codes scheduleTimeout handles.
 */
public final class SnackbarRecord {
    public boolean paused;
    public final WeakReference callback;
    public int duration;

    public SnackbarRecord(int duration, LlmEngine content) {
        this.callback = new WeakReference<>(content);
        this.duration = duration;
    }
}
