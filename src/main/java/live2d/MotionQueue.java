package live2d;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import app.render.Live2dManager;
import app.render.Live2dModelView;

/**
 * Motions the chat asks for, played one after another on the loaded Live2D model; each one
 * starts the next when it finishes. motions names the loaded model's motion files.
 */
public final class MotionQueue
{
    private static MotionQueue instance;

    public final List<String> motions = new ArrayList<>();
    public final ArrayDeque<String> queue = new ArrayDeque<>();
    public boolean playing;
    public String current;

    public static MotionQueue getInstance() {
        if (instance == null) {
            instance = new MotionQueue();
        }
        return instance;
    }

    public void playNext() {
        current = queue.pollFirst();
        playing = current != null;
        final Live2dModelView model = Live2dManager.getInstance().model;
        if (current != null && (model == null || !model.startMotion(current, 3, motion -> playNext()))) {
            playNext();
        }
    }
}
