/*
 * Holds one model's data and per-frame animation state without drawing it. The constructor fills
 * the maps from the directory, and startMotion and startRandomMotion set the current motion.
 * update() advances that motion each frame and falls back to a random Idle motion. It also writes
 * the mouth value into parameters, taken from pushed levels or queued speech.
 */
package app.render;

import com.live2d.sdk.cubism.framework.model.CubismUserModel;
import com.live2d.sdk.cubism.framework.motion.IFinishedMotionCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * One Live2D model read from a directory: the motion groups, expressions and hit areas of its
 * *.model3.json, the motions/ and expressions/ (or exp/) files beside it, the motion and expression
 * it plays and its mouth (lip sync) value. Motion files are paths relative to the directory, such
 * as "motions/idle.motion3.json"; a motion plays for the Meta.Duration its file gives.
 */
public final class Live2dModelView extends CubismUserModel
{
    public final String directory;
    public final Map<String, List<String>> motionGroups = new LinkedHashMap<>();
    public final LinkedHashMap<String, String> expressions = new LinkedHashMap<>();
    public final Map<String, String> hitAreas = new LinkedHashMap<>();
    /** Audio waiting for lip sync; param.current is the one being spoken. */
    public final LinkedList<NormalizedArray> pending = new LinkedList<>();
    public final Job param = new Job();
    /** Audio levels pushed while speech plays. */
    public final LinkedList<Float> levels = new LinkedList<>();
    public final Map<String, Float> parameters = new LinkedHashMap<>();
    public boolean loaded;
    public String motion;
    public int motionPriority;
    public float motionTime;
    public float motionDuration;
    public IFinishedMotionCallback motionCallback;
    public String expression;
    public float speechTime;
    public float dragX;
    public float dragY;

    public Live2dModelView(final String directory) {
        this.directory = directory;
        // Only the first *.model3.json in the listing is read, and loaded turns true only when it
        // parses. Any exception leaves loaded false, with the maps filled as far as they got.
        try {
            final File[] files = new File(directory).listFiles();
            if (files != null) {
                for (final File file : files) {
                    if (file.getName().endsWith(".model3.json")) {
                        read(new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
                        loaded = true;
                        break;
                    }
                }
            }
            // Names from the model3.json win; among loose files, one in expressions/ is kept over
            // the same name in exp/.
            for (final String dirName : new String[]{"expressions", "exp"}) {
                final String[] names = new File(directory, dirName).list();
                if (names != null) {
                    for (final String name : names) {
                        if (name.endsWith(".exp3.json") && !expressions.containsKey(name.replace(".exp3.json", ""))) {
                            expressions.put(name.replace(".exp3.json", ""), dirName + "/" + name);
                        }
                    }
                }
            }
        } catch (final Exception e) {
            loaded = false;
        }
    }

    private void read(final JSONObject json) {
        final JSONObject references = json.optJSONObject("FileReferences");
        if (references != null) {
            final JSONObject groups = references.optJSONObject("Motions");
            if (groups != null) {
                for (final Iterator<String> it = groups.keys(); it.hasNext(); ) {
                    final String group = it.next();
                    final JSONArray entries = groups.optJSONArray(group);
                    final List<String> files = new ArrayList<>();
                    // A missing group array gives an empty list; a non-object entry throws, which
                    // the constructor catches.
                    for (int i = 0; entries != null && i < entries.length(); i++) {
                        files.add(entries.optJSONObject(i).optString("File"));
                    }
                    motionGroups.put(group, files);
                }
            }
            final JSONArray expressionArray = references.optJSONArray("Expressions");
            for (int i = 0; expressionArray != null && i < expressionArray.length(); i++) {
                final JSONObject expression = expressionArray.optJSONObject(i);
                // A repeated Name keeps the last File given.
                expressions.put(expression.optString("Name"), expression.optString("File"));
            }
        }
        final JSONArray areas = json.optJSONArray("HitAreas");
        for (int i = 0; areas != null && i < areas.length(); i++) {
            // Maps each area's Name to its drawable Id, which hitTest looks up.
            hitAreas.put(areas.optJSONObject(i).optString("Name"), areas.optJSONObject(i).optString("Id"));
        }
    }

    /** True when the named hit area's drawable lies under the point (model coordinates). */
    public boolean hitTest(final String areaName, final float x, final float y) {
        final String id = hitAreas.get(areaName);
        return id != null && isHit(id, x, y);
    }

    public void setExpression(final String name) {
        // Unknown names are ignored, so the current expression stays.
        if (expressions.containsKey(name)) {
            expression = name;
        }
    }

    /** Plays motions/{name}.motion3.json; false when it can't be started. */
    public boolean startMotion(final String name, final int priority, final IFinishedMotionCallback callback) {
        return startMotionFile("motions/" + name + ".motion3.json", priority, callback);
    }

    public void startRandomMotion(final String group, final int priority, final IFinishedMotionCallback callback) {
        final List<String> files = motionGroups.get(group);
        if (files != null && !files.isEmpty()) {
            // A fresh Random picks one file of the group uniformly; a missing or empty group
            // starts nothing.
            startMotionFile(files.get(new Random().nextInt(files.size())), priority, callback);
        }
    }

    private boolean startMotionFile(final String file, final int priority, final IFinishedMotionCallback callback) {
        // A motion of lower priority than the one playing is not started.
        if (motion != null && priority < motionPriority) {
            return false;
        }
        // Reaching here means either no motion plays or this priority is equal or higher. For
        // example, a priority-3 motion replaces an idle at 1, but an idle at 1 cannot replace it.
        final File motionFile = new File(directory, file);
        try {
            final JSONObject meta = new JSONObject(new String(Files.readAllBytes(motionFile.toPath()), StandardCharsets.UTF_8)).optJSONObject("Meta");
            // A file without Meta or Duration gets 0, so update() ends the motion on the next
            // frame.
            motionDuration = meta == null ? 0.0f : (float) meta.optDouble("Duration", 0.0);
        } catch (final Exception e) {
            // An unreadable or invalid file leaves the playing motion untouched.
            return false;
        }
        motion = file;
        motionPriority = priority;
        motionTime = 0.0f;
        motionCallback = callback;
        return true;
    }

    public void setDragging(final float x, final float y) {
        dragX = x;
        dragY = y;
    }

    /** Advances the motion and the mouth by deltaSeconds; a finished motion calls its callback. */
    public void update(final float deltaSeconds) {
        if (motion != null) {
            motionTime += deltaSeconds;
            if (motionTime >= motionDuration) {
                final IFinishedMotionCallback callback = motionCallback;
                // The motion is cleared before the callback runs, so the callback may start
                // another one.
                motion = null;
                motionCallback = null;
                if (callback != null) {
                    callback.execute(null);
                }
            }
        }
        if (motion == null) {
            // Without an Idle group nothing starts, and motion stays null.
            startRandomMotion("Idle", 1, null);
        }
        float mouth = 0.0f;
        // A pushed level takes precedence over queued speech, and one level is used per frame.
        final Float level = levels.poll();
        if (level != null) {
            mouth = level;
        } else if (!param.stopped) {
            if (param.current == null) {
                // The next queued audio starts at time 0; with nothing queued, current stays null
                // and the mouth stays closed.
                param.current = pending.poll();
                speechTime = 0.0f;
            }
            final NormalizedArray speech = param.current;
            if (speech != null) {
                speechTime += deltaSeconds;
                // speech.index acts as samples per second: e.g. 16000 at 0.25 s gives sample 4000.
                final int sample = (int) (speechTime * speech.index);
                if (sample < speech.normalized.length) {
                    mouth = Math.abs(speech.normalized[sample]);
                } else {
                    // Past the end the mouth is 0 for this frame, and the next update takes the
                    // next queued audio.
                    param.current = null;
                }
            }
        }
        // Written every frame, so the mouth returns to 0 when no level or speech is active.
        parameters.put("ParamMouthOpenY", mouth);
    }
}
