package app.render;

import com.live2d.sdk.cubism.framework.motion.IFinishedMotionCallback;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

/**
 * The Live2D models on screen. Live2dManager fills it when it loads a model.
 */
public final class Live2dModelRegistry
{
    /** Logs each finished motion. */
    public static final IFinishedMotionCallback motionFinishedCallback =
            motion -> AppUtils.logDebug("Motion Finished: " + motion);

    private static Live2dModelRegistry instance;

    public final List<Live2dModelView> models = new ArrayList<>();

    /** The same models, as the views that take lip-sync levels. */
    public final List<Live2dModelView> views = models;

    public Live2dModelView currentModel;

    public static Live2dModelRegistry getInstance() {
        if (instance == null) {
            instance = new Live2dModelRegistry();
        }
        return instance;
    }

    public static Live2dModelRegistry get() {
        return getInstance();
    }
}
