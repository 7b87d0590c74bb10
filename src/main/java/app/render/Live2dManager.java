package app.render;

import android.app.Activity;

import java.io.File;

import live2d.MotionQueue;

/**
 * The Live2D scene shared by the model screen and the chat: the model directory to show, its
 * scale and position, the view (screen and view matrices, touch state) and the loaded model.
 * Live2dRenderer calls update() every frame on the GL thread; it loads the model when modelPath
 * names another directory and advances the models.
 */
public final class Live2dManager
{
    public static Live2dManager instance;

    public Activity activity;
    public SpriteRenderer view;
    public Live2dModelView model;
    /** Kept while paused, so a restart shows the same model without reading it again. */
    public Live2dModelView savedModel;
    /** The motion the chat was playing when paused. */
    public String savedMotion;
    public String modelPath;
    public String background;
    public boolean paused;
    public boolean touching;
    public Float scale;
    public float[] position;
    private long lastFrame;

    public static Live2dManager getInstance() {
        if (instance == null) {
            instance = new Live2dManager();
        }
        return instance;
    }

    public static Live2dManager get() {
        return getInstance();
    }

    public void start(final Activity activity) {
        this.activity = activity;
        view = new SpriteRenderer();
        paused = false;
    }

    public void init(final Activity activity) {
        start(activity);
    }

    public void attachActivity(final Activity activity) {
        start(activity);
    }

    public void stop() {
        view = null;
    }

    /** Drops the view and the models; the paths and settings stay. */
    public void release() {
        stop();
        model = null;
        lastFrame = 0L;
        final Live2dModelRegistry registry = Live2dModelRegistry.getInstance();
        registry.models.clear();
        registry.currentModel = null;
    }

    public void setScale(final float scale) {
        this.scale = scale;
        if (model != null) {
            model.getModelMatrix().scale(scale, scale);
        }
    }

    public void setPosition(final float x, final float y) {
        position = new float[]{x, y};
        if (model != null) {
            model.getModelMatrix().setPosition(x, y);
        }
    }

    /** Plays motions/{name}.motion3.json over the idle motion. */
    public void playMotion(final String name) {
        if (model != null) {
            model.startMotion(name, 3, Live2dModelRegistry.motionFinishedCallback);
        }
    }

    public void playExpression(final String name) {
        if (model != null) {
            model.setExpression(name);
        }
    }

    /** Queues speech audio for lip sync on every model. */
    public void enqueue(final NormalizedArray audio) {
        for (final Live2dModelView view : Live2dModelRegistry.getInstance().models) {
            view.pending.add(audio);
        }
    }

    public void addAudio(final NormalizedArray audio) {
        enqueue(audio);
    }

    /** Device pixels to the [-1, 1] screen, the width being 2 units and y growing upward. */
    public void onSurfaceChanged(final int width, final int height) {
        if (view != null && width > 0) {
            view.screenMatrix.scale(2.0f / width, -2.0f / width);
            view.screenMatrix.translate(-1.0f, (float) height / width);
        }
    }

    public void update() {
        final String path = modelPath;
        final Live2dModelRegistry registry = Live2dModelRegistry.getInstance();
        if (path == null) {
            model = null;
            registry.models.clear();
            registry.currentModel = null;
        } else if (model == null || !path.equals(model.directory)) {
            load(path);
        }
        final long now = System.nanoTime();
        final float delta = lastFrame == 0L ? 0.0f : (now - lastFrame) / 1e9f;
        lastFrame = now;
        for (final Live2dModelView view : registry.models) {
            view.update(delta);
        }
    }

    private void load(final String path) {
        final Live2dModelView saved = savedModel;
        model = saved != null && path.equals(saved.directory) ? saved : new Live2dModelView(path);
        savedModel = null;
        if (scale != null) {
            model.getModelMatrix().scale(scale, scale);
        }
        if (position != null) {
            model.getModelMatrix().setPosition(position[0], position[1]);
        }
        final Live2dModelRegistry registry = Live2dModelRegistry.getInstance();
        registry.models.clear();
        registry.models.add(model);
        registry.currentModel = model;
        final MotionQueue motionQueue = MotionQueue.getInstance();
        motionQueue.motions.clear();
        final String[] names = new File(path, "motions").list();
        if (names != null) {
            for (final String name : names) {
                if (name.endsWith(".motion3.json")) {
                    motionQueue.motions.add(name.replace(".motion3.json", ""));
                }
            }
        }
        if (savedMotion != null) {
            motionQueue.queue.addFirst(savedMotion);
            savedMotion = null;
            motionQueue.playNext();
        }
    }
}
