/*
 * Hosts a native MMD player inside a GLSurfaceView that is also its own renderer: the static block
 * loads the native library, and the renderer callbacks pass surface creation, resizes and every
 * frame to native code. Most public setters wrap a native call in queueEvent so it runs on the GL
 * thread, while most getters call native code directly on the caller's thread. Loading a model
 * directory runs in three stages: setModelDirectory records the request, or defers it until
 * onSurfaceCreated. Then triggerAsyncLoad scans the folder, reads config.json and preloads
 * textures on a single-thread executor, and finally queues model and animation loading on the GL
 * thread. That last step ends in onModelsLoaded, which applies the config and notifies the
 * listener on the main thread. The config object is shared state: each load replaces it, many
 * setters write their value back into it, and saveConfig persists it together with the cached
 * camera.
 */
package ltd.finelink.mmd;

import android.content.Context;
import android.content.res.AssetManager;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

/**
 * MMD GLSurfaceView with JNI interface to native MMD player
 * Supports loading .pmx/.pmd models, .vmd animations, and .wav lip sync
 * Multiple models can be loaded simultaneously and rendered together on the same stage.
 *
 * Most state-changing native calls are dispatched to the GL thread via queueEvent() to avoid
 * OpenGL ES context issues.
 */
public class MMDGLSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {
    private static final String TAG = "MMDGLSurfaceView";
    private static final String ASSET_PREFIX = "assets://";
    /**
     * Matched against lowercased names, so "Miku.PMX" counts. The filesystem scan in
     * scanModelFiles checks the same extensions inline rather than through these arrays.
     */
    private static final String[] MODEL_EXTENSIONS = {".pmx", ".pmd"};
    private static final String[] ANIM_EXTENSIONS = {".vmd"};

    static {
        // Runs once when the class is first initialised, before any native method can be called;
        // if the library is missing, it fails here with UnsatisfiedLinkError.
        System.loadLibrary("mmdplayer");
    }

    /**
     * Callback when animations list is loaded
     */
    public interface OnAnimationsLoadedListener {
        /**
         * Called on the main thread after a model directory has been loaded.
         */
        void onAnimationsLoaded(int modelAnimCount);
    }

    /**
     * Callback when a lip sync event occurs
     */
    public interface OnLipSyncEventListener {
        /**
         * @param type event type reported by the native player
         * @param viseme current viseme reported by the native player
         */
        void onLipSyncEvent(int type, String viseme);
    }

    // --- State ---
    private boolean mSurfaceReady = false;  // True after onSurfaceCreated + nativeInit completed

    /**
     * onModelsLoaded and onNativeLipSyncEvent check these for null, so an unset listener just
     * drops those events.
     */
    private OnAnimationsLoadedListener mAnimationsLoadedListener;
    private OnLipSyncEventListener mOnLipSyncEventListener;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;

    // Camera control
    private float mCameraDistance = 100.0f;
    /**
     * Mirrors of the native camera. Gesture handlers and the camera setters update these first and
     * then push them to native, and the public camera getters return these fields without asking
     * native.
     */
    private float mCameraPitch = 0.0f;
    private float mCameraYaw = 0.0f;
    /**
     * Gestures are ignored until setEnableTouch(true); after that, onTouchEvent feeds both
     * detectors.
     */
    private boolean enableTouch = false;

    //Floor
    private boolean mFloorVisible = true;
    
    /**
     * Bounds applied by every path that changes the cached camera: distance stays within 1..10000
     * and pitch within -89..89, while yaw is never clamped and keeps accumulating.
     */
    private static final float MIN_CAMERA_DISTANCE = 1.0f;
    private static final float MAX_CAMERA_DISTANCE = 10000.0f;
    private static final float MIN_CAMERA_PITCH = -89.0f;
    private static final float MAX_CAMERA_PITCH = 89.0f;

    // --- Async loading ---
    private final ExecutorService mLoadExecutor = Executors.newSingleThreadExecutor();

    // Pending paths for deferred loading (set before surface ready, processed in onSurfaceCreated)
    private String mPendingModelDir = null;
    /**
     * Texture requests made before the surface exists. onSurfaceCreated copies, clears and queues
     * each one that is non-null, and a later request before then replaces the earlier one.
     */
    private String mPendingPlanePath = null;
    private String mPendingBgPath = null;
    private String mPendingFloorTexPath = null;

    /** Whether a loading task is currently running in the background */
    private volatile boolean isLoadingModels = false;
    /**
     * Replaced wholesale by each directory load with the config.json found there, or defaults.
     * Setters such as loadBackground and the physics toggles write into it, and onModelsLoaded
     * reads it back.
     */
    private MMDConfig config = new MMDConfig();

    /**
     * Returns the live object, not a copy, so changes made by callers affect what onModelsLoaded
     * and saveConfig later use.
     */
    public MMDConfig getConfig() {
        return config;
    }

    // === Native methods ===
    private native void nativeInit();

    private native void nativeDestroyInternal();

    private native void nativeResize(int width, int height);

    private native void nativeRender();

    private native void nativeInitAssetManager(AssetManager assetManager);

    private native void nativeSetCacheDir(String cacheDir);

    /**
     * The boolean loaders report whether native accepted the file; triggerAsyncLoad turns these
     * results into its modelLoaded and vmdError flags.
     */
    private native boolean nativeLoadModel(String path);

    private native boolean nativeLoadModelFromAssets(String assetPath);

    private native boolean nativeLoadAnimation(String path);

    private native boolean nativeLoadAnimationFromAssets(String assetPath);

    private native boolean nativeLoadPlane(String texturePath);

    private native boolean nativeLoadBackground(String texturePath);

    private native void nativeSetLipSyncEnabled(boolean enabled);

    private native void nativeSetModelScale(float scale);

    private native void nativeSetSkirtPhysicsEnabled(boolean enabled);

    private native void nativeSetAccessoriesPhysicsEnabled(boolean enabled);

    private native void nativeSetHairPhysicsEnabled(boolean enabled);

    private native void nativeSetPlaneVisible(boolean visible);

    private native boolean nativeIsPlaneVisible();

    private native void nativeSetFloorVisible(boolean visible);

    private native boolean nativeIsFloorVisible();

    private native void nativeSetStageSize(float stageWidth, float stageHeight, float stageDepth);

    private native void nativeSetFloorColor(float r, float g, float b, float alpha);

    private native void nativeSetFloorGridColor(float r, float g, float b, float alpha);

    private native void nativeSetFloorGridStep(float step);

    private native void nativeSetFloorGridAlpha(float alpha);

    private native void nativeSetBgTileCount(float repeatX, float repeatY);

    private native void nativeSetFloorTileCount(float repeatX, float repeatY);

    private native void nativeClearModels();

    private native int nativeGetModelCount();

    /**
     * The per-model variants take an explicit model index, whereas triggerAsyncLoad uses
     * nativeLoadAnimation right after each model is added.
     */
    private native boolean nativeLoadAnimationForModel(int modelIndex, String path);

    private native boolean nativeLoadAnimationForModelFromAssets(int modelIndex, String assetPath);

    private native int nativeGetAnimationCount(int modelIndex);

    private native String nativeGetAnimationName(int modelIndex, int animIndex);

    private native boolean nativeSetActiveAnimation(int modelIndex, int animIndex);

    private native boolean nativeSetBaseAnimation(int modelIndex, int animIndex);

    private native void nativeClearBaseAnimation(int modelIndex);

    private native void nativeResetAnimation(int modelIndex);

    private native void nativePauseAnimation(int modelIndex);

    private native void nativeResumeAnimation(int modelIndex);

    private native float nativeGetCameraDistance();

    private native float nativeGetCameraPitch();

    private native float nativeGetCameraYaw();

    private native void nativeSetCameraDistance(float distance);

    private native void nativeSetCameraRotation(float pitch, float yaw);

    private native void nativeSetCameraState(float distance, float pitch, float yaw);

    private native void nativeEnableRandomPlayback(int modelIndex, boolean enabled);

    private native void nativeSetOverlayBlendWeight(int modelIndex, float weight);

    private native float nativeGetOverlayBlendWeight(int modelIndex);

    private native boolean nativeIsOverlayModeEnabled(int modelIndex);

    private native void nativeSetAnimationSpeed(int modelIndex, float speed);

    private native float nativeGetAnimationSpeed(int modelIndex);

    private native void nativePlayAudio(String wavPath);

    private native void nativeStopAudio();

    private native void nativePauseAudio();

    private native void nativeResumeAudio();

    private native boolean nativeIsAudioPlaying();

    private native void nativeSetAudioVolume(float volume);

    // Animation-bound audio accessors
    private native String nativeGetAnimAudioPath(int modelIndex, int animIndex);

    private native void nativeFeedLipSyncAudio(float[] audio, int numInterleaved);

    private native void nativeFlushLipSync();

    // Animation playlist; `modelIndex` selects the model whose animation slots are used.

    private native void nativeAnimPlaylistAdd(int modelIndex, int animIndex);

    private native void nativeAnimPlaylistClear(int modelIndex);

    private native boolean nativeAnimPlaylistIsPlaying(int modelIndex);

    private native int nativeAnimPlaylistCurrentIndex(int modelIndex);

    private native int nativeAnimPlaylistSize(int modelIndex);

    private native void nativeAnimPlaylistResume(int modelIndex);

    private native void nativeAnimPlaylistPause(int modelIndex);

    private native void nativeAnimPlaylistStop(int modelIndex);

    private native void nativeLipSyncPlaylistAdd(String wavPath);

    private native void nativeLipSyncPlaylistClear();

    private native boolean nativeLipSyncPlaylistIsPlaying();

    private native int nativeLipSyncPlaylistCurrentIndex();

    private native int nativeLipSyncPlaylistSize();

    private native String nativeLipSyncPlaylistGet(int index);

    private native void nativeLipSyncPlaylistStart();

    private native void nativeLipSyncPlaylistPause();

    private native void nativeLipSyncPlaylistResume();

    private native void nativeLipSyncPlaylistStop();

    // Random playback configuration
    private native void nativeAddRandomAnimIndex(int modelIndex, int animIndex);

    private native void nativeClearRandomAnimIndices(int modelIndex);

    private native int[] nativeGetRandomAnimIndices(int modelIndex);

    private native boolean nativeIsRandomPlaybackEnabled(int modelIndex);

    private native int nativeGetAnimationCurrentFrame(int modelIndex);

    private native int nativeGetAnimationTotalFrames(int modelIndex);

    private native void nativeSeekAnimation(int modelIndex, int frame);

    private native boolean nativeIsAnimationPaused(int modelIndex);

    // Texture preloading and floor texture
    private native void nativePreloadModelTextures(String modelPath);

    /**
     * triggerAsyncLoad calls this from the loader thread, and only when at least one of the
     * config's background and floor paths is non-empty.
     */
    private native void nativePreloadBgFloorTextures(String bgPath, String floorPath);

    private native boolean nativeLoadFloorTexture(String texturePath);

    /**
     * Teardown order: the audio stop is queued first, then native state is destroyed on the
     * calling thread, then the executor is shut so triggerAsyncLoad refuses new loads. A load task
     * already running on the executor is still allowed to finish.
     */
    public void nativeDestroy() {
        stopAnimAudio();
        nativeDestroyInternal();
        mLoadExecutor.shutdown();
    }

    /**
     * Both constructors go through init, so inflated and programmatic views get the same GL setup
     * and gestures.
     */
    public MMDGLSurfaceView(Context context) {
        super(context);
        init(context);
    }

    public MMDGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * GLSurfaceView accepts the client version and config chooser only before setRenderer, hence
     * this order. Rendering starts in on-demand mode and becomes continuous only when
     * startAnimation runs after a load.
     */
    private void init(Context context) {
        setZOrderOnTop(false);
        setEGLContextClientVersion(3);
        setEGLConfigChooser(new MSAAConfigChooser());
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);

        // Setup gesture detectors
        mScaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // Pinching apart gives a factor above 1 and moves the camera closer: at
                        // distance 100, a factor of 1.25 gives 80, then the result is clamped to
                        // 1..10000. This runs on the UI thread and calls native directly, not
                        // through queueEvent.
                        float scale = detector.getScaleFactor();
                        mCameraDistance /= scale;
                        mCameraDistance = Math.max(MIN_CAMERA_DISTANCE,
                                Math.min(MAX_CAMERA_DISTANCE, mCameraDistance));
                        nativeSetCameraDistance(mCameraDistance);
                        return true;
                    }
                });

        mGestureDetector = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                            float distanceX, float distanceY) {
                        // Android reports scroll distance as previous minus current position, so a
                        // 20 px upward drag gives distanceY 20 and raises pitch by 10. Pitch is
                        // then clamped to -89..89, while yaw accumulates without a limit.
                        float sensitivity = 0.5f;
                        mCameraYaw += distanceX * sensitivity;
                        mCameraPitch += distanceY * sensitivity;
                        mCameraPitch = Math.max(MIN_CAMERA_PITCH,
                                Math.min(MAX_CAMERA_PITCH, mCameraPitch));
                        nativeSetCameraRotation(mCameraPitch, mCameraYaw);
                        return true;
                    }
                });
    }

    /** Check if path refers to an asset path (not a filesystem path) */
    private static boolean isAssetPath(String path) {
        return path.startsWith(ASSET_PREFIX) || !path.startsWith("/");
    }

    // === GLSurfaceView.Renderer ===

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The asset manager and cache folder are handed over before nativeInit. onSurfaceCreated
        // runs again when the EGL context is recreated, which repeats this whole setup.
        nativeInitAssetManager(getContext().getAssets());
        nativeSetCacheDir(getContext().getCacheDir().getAbsolutePath());
        nativeInit();
        // Locked together with the synchronized setModelDirectory. A request either sees
        // mSurfaceReady false and leaves its path pending for this block, or sees true and starts
        // loading itself, so no request falls between the two.
        synchronized (this) {
            mSurfaceReady = true;
            if (mPendingModelDir != null) {
                String dir = mPendingModelDir;
                mPendingModelDir = null;
                triggerAsyncLoad(dir);
            }
        }

        // Notify listeners that surface is ready
        if (mSurfaceReadyListener != null) {
            // Runs on the GL thread, after any deferred directory load has been handed to the
            // executor but before the deferred textures below are queued.
            mSurfaceReadyListener.onSurfaceReady();
        }

        // Handle any pending loads that were deferred before surface was ready
        // Each pending field is copied to a local and cleared first, so the lambda keeps the
        // path after the field is reset.
        if (mPendingPlanePath != null) {
            String planePath = mPendingPlanePath;
            mPendingPlanePath = null;
            // queueEvent from inside the renderer still defers the load to a later pass of the GL
            // thread, after nativeInit has completed.
            queueEvent(() -> nativeLoadPlane(planePath));
        }
        if (mPendingBgPath != null) {
            String bgPath = mPendingBgPath;
            mPendingBgPath = null;
            queueEvent(() -> nativeLoadBackground(bgPath));
        }
        if (mPendingFloorTexPath != null) {
            String floorTexPath = mPendingFloorTexPath;
            mPendingFloorTexPath = null;
            queueEvent(() -> nativeLoadFloorTexture(floorTexPath));
        }
    }

    /**
     * Listener for when surface is ready
     */
    public interface OnSurfaceReadyListener {
        void onSurfaceReady();
    }

    private OnSurfaceReadyListener mSurfaceReadyListener;

    public void setOnSurfaceReadyListener(OnSurfaceReadyListener listener) {
        mSurfaceReadyListener = listener;
    }

    public void setOnLipSyncEventListener(OnLipSyncEventListener listener) {
        mOnLipSyncEventListener = listener;
    }

    public void setOnAnimationsLoadedListener(OnAnimationsLoadedListener listener) {
        mAnimationsLoadedListener = listener;
    }

    /**
     * The field is set before the checks, so it always holds the newest request, both for
     * onSurfaceCreated and for the finally block of a load that is already running. A null or
     * empty path instead drops the pending request and clears all models on the GL thread.
     */
    public synchronized void setModelDirectory(String dirPath) {
        mPendingModelDir = dirPath;  // Always store latest, overwrites previous pending

        if (dirPath == null || dirPath.isEmpty()) {
            Log.d(TAG, "setModelDirectory: path is null or empty, clearing models");
            mPendingModelDir = null;
            queueEvent(this::clearModels);
            return;
        }

        Log.d(TAG, "setModelDirectory: " + dirPath +
                (isAssetPath(dirPath) ? " [assets]" : " [filesystem]"));

        // Before the surface exists the path stays in mPendingModelDir, and onSurfaceCreated
        // starts it under the same lock.
        if (!mSurfaceReady) {
            Log.d(TAG, "Surface not ready, deferring load to onSurfaceCreated");
            return;
        }

        triggerAsyncLoad(dirPath);
    }

    /**
     * Trigger async model directory loading:
     * 1. Scan files on the loader thread
     * 2. Preload textures on the loader thread (slow, but NOT on GL thread)
     * 3. Clear existing models and load parsed data on GL thread
     *
     * Supports both filesystem paths and asset paths.
     */
    private void triggerAsyncLoad(String dirPath) {
        // nativeDestroy has shut the executor down; a late request would be rejected with a throw.
        if (mLoadExecutor.isShutdown()) return;
        // isLoadingModels only affects logging here; a new task is submitted either way, and the
        // single-thread executor runs tasks one after another in submission order.
        if (isLoadingModels) {
            // Already loading, just replace pending with this newer request
            // (mPendingModelDir was already set by caller, nothing else to do here)
            Log.d(TAG, "Already loading, queuing new request: " + dirPath);
        }
        isLoadingModels = true;

        // Decided once on the calling thread and captured, so scanning, config reading and model
        // loading all use the same source.
        boolean fromAssets = isAssetPath(dirPath);
        // Everything inside runs on the loader thread except the queueEvent bodies, which run
        // later on the GL thread. Those lambdas capture the file lists and counts, which this task
        // does not change after queuing them.
        mLoadExecutor.execute(() -> {
            try {
                // Step 1: Scan directory for files
                List<String> modelFiles;
                List<String> animationFiles;

                // Asset folders are scanned relative to the AssetManager root after the prefix is
                // stripped. The results are full asset paths such as "models/a.pmx", which
                // nativeLoadModelFromAssets takes as they are.
                if (fromAssets) {
                    String relativePath = stripAssetPrefix(dirPath);
                    modelFiles = scanAssetFiles(relativePath, MODEL_EXTENSIONS);
                    animationFiles = scanAssetFiles(relativePath, ANIM_EXTENSIONS);
                } else {
                    File dir = new File(dirPath);
                    // A missing directory still goes through the full reset: models are cleared, a
                    // frame is requested, and onModelsLoaded reports nothing loaded while applying
                    // whatever config the previous load left.
                    if (!dir.exists() || !dir.isDirectory()) {
                        Log.w(TAG, "Directory does not exist: " + dirPath);
                        queueEvent(() -> {
                            clearModels();
                            requestRender();
                            onModelsLoaded(0, false, false);
                        });
                        return;
                    }
                    List<File> modelFiles1 = new ArrayList<>();
                    List<File> animationFiles1 = new ArrayList<>();
                    // One recursive pass fills both lists. The files are then turned into absolute
                    // path strings, so both branches hand the GL thread lists of the same shape.
                    scanModelFiles(dir, modelFiles1, animationFiles1);
                    modelFiles = toAbsolutePathList(modelFiles1);
                    animationFiles = toAbsolutePathList(animationFiles1);
                }

                // With no model file, any animations found are ignored and the stage is reset
                // exactly as for a missing directory.
                if (modelFiles.isEmpty()) {
                    Log.w(TAG, "No .pmx/.pmd files found in: " + dirPath);
                    queueEvent(() -> {
                        clearModels();
                        requestRender();
                        onModelsLoaded(0, false, false);
                    });
                    return;
                }

                // modelCount is the number of files found, not the number loaded, and it is what
                // onModelsLoaded receives as modelCountInDir even when some files fail.
                final int modelCount = modelFiles.size();
                final int animCount = animationFiles.size();

                // Load config.json from the model directory
                final MMDConfig tmpConfig = loadMMDConfig(fromAssets ? stripAssetPrefix(dirPath) : dirPath, fromAssets);
                // The new config becomes visible here on the loader thread, before any GL work for
                // this load is queued, so this load's onModelsLoaded reads it.
                this.config = tmpConfig;
                Log.d(TAG, "Found " + modelCount + " model(s), " + animCount + " animation(s) [assets=" + fromAssets + "]");

                // Step 2: Preload textures on this background thread (safe file I/O)
                for (int i = 0; i < modelCount; i++) {
                    // Texture decoding happens here so the GL thread only has to upload. Each
                    // model path is the same string later passed to the model loader.
                    nativePreloadModelTextures(modelFiles.get(i));
                }

                if (tmpConfig != null) {
                    String bgPath = tmpConfig.getBackground();
                    String floorPath = tmpConfig.getFloor();
                    // Background and floor are preloaded together when a background is set. With
                    // only a floor set, the floor is preloaded alone, and with neither set,
                    // nothing is preloaded.
                    if (bgPath != null && !bgPath.isEmpty()) {
                        nativePreloadBgFloorTextures(bgPath, floorPath != null ? floorPath : "");
                    } else if (floorPath != null && !floorPath.isEmpty()) {
                        nativePreloadBgFloorTextures("", floorPath);
                    }
                }
                Log.d(TAG, "Texture preloading complete");

                // Step 3: Clear existing models on GL thread, then load parsed data
                queueEvent(() -> {
                    // Old models are removed only now, on the GL thread, so the previous stage
                    // keeps rendering during scanning and preloading.
                    clearModels();

                    boolean modelLoaded = false;
                    boolean vmdError = false;
                    for (int i = 0; i < modelCount; i++) {
                        // Each model is loaded and then every animation file is loaded onto it, so
                        // 2 models and 3 .vmd files make 6 animation loads. A model that fails to
                        // load gets no animations and does not stop later models.
                        boolean loaded = fromAssets
                                ? nativeLoadModelFromAssets(modelFiles.get(i))
                                : nativeLoadModel(modelFiles.get(i));
                        if (loaded) {
                            modelLoaded = true;
                            // Load any associated animations onto the just-added model
                            for (int j = 0; j < animCount; j++) {
                                boolean vok = fromAssets
                                        ? nativeLoadAnimationFromAssets(animationFiles.get(j))
                                        : nativeLoadAnimation(animationFiles.get(j));
                                // A single failed .vmd on any model sets vmdError, and the
                                // remaining files still load.
                                if (!vok) {
                                    vmdError = true;
                                }
                            }
                        }
                    }


                    // Switches to continuous rendering even when no model loaded, then requests a
                    // frame.
                    startAnimation();
                    requestRender();

                    // Called on the GL thread, so the native calls that onModelsLoaded makes
                    // directly, such as nativeGetAnimationCount and the camera update, run where
                    // the GL context is current.
                    onModelsLoaded(modelCount, modelLoaded, vmdError);
                });

            } catch (Exception e) {
                // Any exception from scanning, config reading or preloading resets the stage as
                // for an empty directory. Exceptions inside the queued GL lambda are not caught
                // here, because it runs later on another thread.
                Log.e(TAG, "Error loading models from: " + dirPath, e);
                queueEvent(() -> {
                    clearModels();
                    requestRender();
                    onModelsLoaded(0, false, false);
                });
            } finally {
                // Mark loading complete
                isLoadingModels = false;

                // If a new request came in while we were loading, process it now.
                // mPendingModelDir always holds the latest requested path.
                if (mPendingModelDir != null && !mPendingModelDir.equals(dirPath)) {
                    // A newer, different path recorded while this task ran is started here; the
                    // same path, or none, just clears the field. The call comes from the loader
                    // thread and submits to the same executor, so the follow-up runs after this
                    // task ends.
                    String next = mPendingModelDir;
                    mPendingModelDir = null;
                    triggerAsyncLoad(next);
                } else {
                    mPendingModelDir = null;
                }
            }
        });
    }

    /** Strip asset:// prefix to get the relative path */
    private static String stripAssetPrefix(String path) {
        // Only this exact prefix is removed; "models" is returned unchanged.
        if (path.startsWith(ASSET_PREFIX)) {
            return path.substring(ASSET_PREFIX.length());
        }
        return path;
    }

    /** Recursively scan a directory in AssetManager for files with the given extensions */
    private void scanAssetDirRecursive(AssetManager assets, String baseDir, String relPath,
                                       List<String> results, String[] extensions) {
        try {
            // currentPath is the folder being listed: with baseDir "models" and relPath "", it is
            // "models", and one level down with relPath "tex", it is "models/tex".
            String currentPath = relPath.isEmpty() ? baseDir : baseDir + "/" + relPath;
            // AssetManager.list returns bare names, so child paths are rebuilt from baseDir and
            // the relative path.
            String[] entries = assets.list(currentPath);
            if (entries == null || entries.length == 0) return;

            for (String entry : entries) {
                String childRelPath = relPath.isEmpty() ? entry : relPath + "/" + entry;
                String childFullPath = baseDir + "/" + childRelPath;

                // Check if this is a directory (has children)
                boolean isDir = false;
                try {
                    // AssetManager has no directory test, so an entry that lists children is
                    // treated as a folder. Anything that lists nothing, including an empty folder,
                    // is treated as a file and then filtered by extension.
                    String[] children = assets.list(childFullPath);
                    if (children != null && children.length > 0) {
                        isDir = true;
                    }
                } catch (Exception e) {
                    // Not a directory or can't list, treat as file
                }

                if (isDir) {
                    try {
                        scanAssetDirRecursive(assets, baseDir, childRelPath, results, extensions);
                    } catch (Exception e) {
                        // ignore
                    }
                } else {
                    // Only the first matching extension adds the entry, so a path is added at most
                    // once.
                    String lowerName = entry.toLowerCase();
                    for (String ext : extensions) {
                        if (lowerName.endsWith(ext)) {
                            results.add(childFullPath);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure stops listing at this level; entries already added from earlier siblings
            // stay in results.
            Log.w(TAG, "Failed to list assets: " + baseDir + "/" + relPath, e);
        }
    }

    private List<String> scanAssetFiles(String baseDir, String[] extensions) {
        List<String> results = new ArrayList<>();
        AssetManager assets = getContext().getAssets();
        scanAssetDirRecursive(assets, baseDir, "", results, extensions);
        // Sorted by full path, so models and animations load in the same order on every run.
        Collections.sort(results);
        return results;
    }

    // === Directory scanning (file system) ===

    private static void scanModelFiles(File dir, List<File> models, List<File> animations) {
        // listFiles returns null for an unreadable folder or an I/O error, which ends this branch
        // without failing the whole scan.
        File[] files = dir.listFiles();
        if (files == null) return;

        for (File file : files) {
            // Subfolders are scanned when met in listing order; the sort at the end of each call
            // puts the shared lists back into path order.
            if (file.isDirectory()) {
                scanModelFiles(file, models, animations);
            } else if (file.isFile()) {
                String name = file.getName().toLowerCase();
                // Names are lowercased first, so matching ignores case; every other file is
                // skipped.
                if (name.endsWith(".pmx") || name.endsWith(".pmd")) {
                    models.add(file);
                } else if (name.endsWith(".vmd")) {
                    animations.add(file);
                }
            }
        }

        // Sort for consistent ordering
        Collections.sort(models, Comparator.comparing(File::getAbsolutePath));
        // Every recursive call sorts the shared lists, so the sort in the outermost call decides
        // the final order.
        Collections.sort(animations, Comparator.comparing(File::getAbsolutePath));
    }

    private static List<String> toAbsolutePathList(List<File> files) {
        List<String> paths = new ArrayList<>(files.size());
        for (File f : files) {
            paths.add(f.getAbsolutePath());
        }
        return paths;
    }

    /**
     * Before the surface exists only the latest path is kept, for onSurfaceCreated. The config
     * records the path in both cases, so saveConfig persists it; onModelsLoaded calls this with
     * the config's own value, which rewrites the same value.
     */
    public void loadBackground(String path) {
        if (mSurfaceReady) {
            queueEvent(() -> nativeLoadBackground(path));
        } else {
            mPendingBgPath = path;
        }
        this.config.setBackground(path);
    }

    /**
     * Queued setters like this one take effect only when the GL thread runs the event. Getters
     * such as isPlaneVisible read native state directly, so they may not see a change queued just
     * before.
     */
    public void setPlaneVisible(boolean visible) {
        queueEvent(() -> nativeSetPlaneVisible(visible));
    }

    public boolean isPlaneVisible() {
        return nativeIsPlaneVisible();
    }

    public void setLipSyncEnabled(boolean enabled) {
        queueEvent(() -> nativeSetLipSyncEnabled(enabled));
    }

    /**
     * Unlike most setters, this calls native directly on the caller's thread and does not record
     * the scale in the config.
     */
    public void setModelScale(float scale) {
        nativeSetModelScale(scale);
    }

    /**
     * The physics toggles both queue the native change and store the flag in the config, so
     * onModelsLoaded and saveConfig see the latest choice.
     */
    public void setSkirtPhysicsEnabled(boolean enabled) {
        queueEvent(() -> nativeSetSkirtPhysicsEnabled(enabled));
        this.config.setSkirtPhysics(enabled);
    }

    public void setAccessoriesPhysicsEnabled(boolean enabled) {
        queueEvent(() -> nativeSetAccessoriesPhysicsEnabled(enabled));
        this.config.setAccPhysics(enabled);
    }

    public void setHairPhysicsEnabled(boolean enabled) {
        queueEvent(() -> nativeSetHairPhysicsEnabled(enabled));
        this.config.setHairPhysics(enabled);
    }

    public void setStageSize(float stageWidth, float stageHeight, float stageDepth) {
        queueEvent(() -> nativeSetStageSize(stageWidth, stageHeight, stageDepth));
    }

    public void setFloorColor(float r, float g, float b, float alpha) {
        queueEvent(() -> nativeSetFloorColor(r, g, b, alpha));
    }

    public void setFloorGridColor(float r, float g, float b, float alpha) {
        queueEvent(() -> nativeSetFloorGridColor(r, g, b, alpha));
    }

    public void setFloorGridStep(float step) {
        queueEvent(() -> nativeSetFloorGridStep(step));
    }

    public void setFloorGridAlpha(float alpha) {
        queueEvent(() -> nativeSetFloorGridAlpha(alpha));
    }

    /**
     * Works like loadBackground: deferred until the surface exists and always stored in the
     * config.
     */
    public void loadFloorTexture(String path) {
        if (mSurfaceReady) {
            queueEvent(() -> nativeLoadFloorTexture(path));
        } else {
            mPendingFloorTexPath = path;
        }
        this.config.setFloor(path);
    }

    public void setFloorVisible(boolean visible) {
        // The cached flag lets isFloorVisible answer at once, before the queued native change has
        // run.
        this.mFloorVisible = visible;
        queueEvent(() -> nativeSetFloorVisible(visible));
    }

    // --- Multi-model methods ---

    public void clearModels() {
        // Calls native directly; setModelDirectory and triggerAsyncLoad call it only from events
        // queued on the GL thread.
        nativeClearModels();
    }

    public int getModelCount() {
        return nativeGetModelCount();
    }

    /**
     * These loaders call native directly and return its result without queueEvent;
     * triggerAsyncLoad calls the native methods itself from the GL thread.
     */
    public boolean loadAnimationForModelFromAssets(int modelIndex, String assetPath) {
        return nativeLoadAnimationForModelFromAssets(modelIndex, assetPath);
    }

    public boolean loadAnimationForModel(int modelIndex, String animationPath) {
        return nativeLoadAnimationForModel(modelIndex, animationPath);
    }

    public boolean loadModel(String modelPath) {
        return nativeLoadModel(modelPath);
    }

    public boolean loadModelFromAssets(String assetPath) {
        return nativeLoadModelFromAssets(assetPath);
    }

    public boolean loadAnimation(String animationPath) {
        return nativeLoadAnimation(animationPath);
    }

    public boolean loadAnimationFromAssets(String assetPath) {
        return nativeLoadAnimationFromAssets(assetPath);
    }

    /**
     * Called on GL thread after a model directory load has finished.
     * Applies the loaded config and sets up idle (random) and base animations for model 0.
     */
    public void onModelsLoaded(int modelCountInDir, boolean fileExists, boolean vmdError) {

        // Load background and floor textures from config (preloaded)
        loadBackground(this.config.getBackground());
        // With the surface ready, both calls queue the native texture loads, which run after this
        // method returns. They also write the same paths back into the config.
        loadFloorTexture(this.config.getFloor());

        // Apply config physics settings after models are loaded
        setAccessoriesPhysicsEnabled(this.config.isAccPhysics());
        // The config's physics flags are applied after models exist. Each setter queues its native
        // call, so the change lands after the load that triggered this method.
        setHairPhysicsEnabled(this.config.isHairPhysics());
        setSkirtPhysicsEnabled(this.config.isSkirtPhysics());

        Log.d(TAG, "onModelsLoaded: count=" + modelCountInDir + " success=" + fileExists + " animFailed=" + vmdError);

        // Notify animations loaded listener on the main thread
        if (mAnimationsLoadedListener != null) {
            // Counts model 0's animations only when at least one model loaded. The count is read
            // here on the GL thread, and the listener is posted to the main looper.
            final int loadedAnimCount = fileExists ? nativeGetAnimationCount(0) : 0;
            new Handler(Looper.getMainLooper()).post(() -> mAnimationsLoadedListener.onAnimationsLoaded(loadedAnimCount));
        }

        // Restores the config's camera with the usual clamping and updates the cached fields, so
        // gestures continue from this view.
        setCameraState(
                this.config.getCameraDistance(),
                this.config.getCameraPitch(),
                this.config.getCameraYaw()
        );

        // Setup random playback and base animation for model 0 from config
            int totalAnimations = nativeGetAnimationCount(0);
            // Idle motions at or above model 0's animation count are dropped: with 3 animations
            // and an idle list of [0, 2, 5], only 0 and 2 join the random set.
            if (!this.config.getIdleMotion().isEmpty()) {
                List<Integer> validIdle = new ArrayList<>();
                for (final int animIdx : this.config.getIdleMotion()) {
                    if (totalAnimations > animIdx) {
                        addRandomAnimIndex(0, animIdx);
                        validIdle.add(animIdx);
                    }
                }
                //随机播放
                if (!validIdle.isEmpty()) {
                    // Picks the starting idle motion uniformly: with 2 valid indices, a
                    // Math.random() value of 0.7 gives position 1, the second index.
                    setActiveAnimation(0, validIdle.get((int) (Math.random() * validIdle.size())));
                }
            }
            // The base motion must be an index in 0..count-1. setBaseAnimation also writes it back
            // into the config and calls native directly, here on the GL thread.
            if (this.config.getBaseMotion() >= 0 && this.config.getBaseMotion() < totalAnimations) {
                setBaseAnimation(0, this.config.getBaseMotion());
            }
    }

    public void clearRandomAnimIndices(int modelIndex) {
        queueEvent(() -> nativeClearRandomAnimIndices(modelIndex));
    }

    public int getAnimationCount(int modelIndex) {
        return nativeGetAnimationCount(modelIndex);
    }

    public float getAnimationSpeed(int modelIndex) {
        return nativeGetAnimationSpeed(modelIndex);
    }

    /**
     * Play an animation-bound audio file (for lip sync).
     * Pass null/empty to stop playback.
     */
    public void playAnimAudio(String wavPath) {
        // A null or empty path means stop. Otherwise playback is queued while the Java flags
        // switch at once, so isAnimAudioPlaying reports true before native playback begins.
        if (wavPath == null || wavPath.isEmpty()) {
            stopAnimAudio();
            return;
        }
        queueEvent(() -> nativePlayAudio(wavPath));
        mAnimAudioPlaying = true;
        mCurrentAnimAudioPath = wavPath;
    }

    /** Stop any currently playing animation-bound audio. */
    public void stopAnimAudio() {
        // The flags reset immediately, and the native stop runs later on the GL thread.
        queueEvent(() -> nativeStopAudio());
        this.mAnimAudioPlaying = false;
        this.mCurrentAnimAudioPath = null;
    }

    public void pauseAnimAudio() {
        queueEvent(() -> nativePauseAudio());
    }

    public void resumeAnimAudio() {
        queueEvent(() -> nativeResumeAudio());
    }

    public void setAnimAudioVolume(float volume) {
        queueEvent(() -> nativeSetAudioVolume(volume));
    }

    /**
     * Answers from the Java flag kept by playAnimAudio, stopAnimAudio and onNativeAnimChanged, not
     * from nativeIsAudioPlaying.
     */
    public boolean isAnimAudioPlaying() {
        return mAnimAudioPlaying;
    }

    public String getAnimAudioPath(int modelIndex, int animIndex) {
        return nativeGetAnimAudioPath(modelIndex, animIndex);
    }

    /** Feed PCM audio data to native for lip sync analysis. */
    public void feedLipSyncAudio(float[] pcm, int numInterleavedSamples) {
        // Runs on the caller's thread without queueEvent, passing the array and sample count
        // through unchanged.
        nativeFeedLipSyncAudio(pcm, numInterleavedSamples);
    }

    /** Flush lip sync state in native. */
    public void flushLipSync() {
        nativeFlushLipSync();
    }

    // --- Animation playlist ---

    public void animPlaylistAdd(int modelIndex, int animIndex) {
        queueEvent(() -> nativeAnimPlaylistAdd(modelIndex, animIndex));
    }

    public void animPlaylistClear(int modelIndex) {
        queueEvent(() -> nativeAnimPlaylistClear(modelIndex));
    }

    /**
     * Playlist queries read native state right away, so an add queued just before may not be
     * counted yet.
     */
    public boolean animPlaylistIsPlaying(int modelIndex) {
        return nativeAnimPlaylistIsPlaying(modelIndex);
    }

    public int animPlaylistCurrentIndex(int modelIndex) {
        return nativeAnimPlaylistCurrentIndex(modelIndex);
    }

    public int animPlaylistSize(int modelIndex) {
        return nativeAnimPlaylistSize(modelIndex);
    }

    // --- Lip-sync playlist ---

    public void lipSyncPlaylistAdd(String wavPath) {
        queueEvent(() -> nativeLipSyncPlaylistAdd(wavPath));
    }

    public void lipSyncPlaylistClear() {
        queueEvent(() -> nativeLipSyncPlaylistClear());
    }

    public boolean lipSyncPlaylistIsPlaying() {
        return nativeLipSyncPlaylistIsPlaying();
    }

    public int lipSyncPlaylistCurrentIndex() {
        return nativeLipSyncPlaylistCurrentIndex();
    }

    public int lipSyncPlaylistSize() {
        return nativeLipSyncPlaylistSize();
    }

    public String lipSyncPlaylistGet(int index) {
        return nativeLipSyncPlaylistGet(index);
    }

    public void lipSyncPlaylistStart() {
        queueEvent(() -> nativeLipSyncPlaylistStart());
    }

    public void lipSyncPlaylistPause() {
        queueEvent(() -> nativeLipSyncPlaylistPause());
    }

    public void lipSyncPlaylistResume() {
        queueEvent(() -> nativeLipSyncPlaylistResume());
    }

    public void lipSyncPlaylistStop() {
        queueEvent(() -> nativeLipSyncPlaylistStop());
    }

    /** Called from native when a lip sync event occurs. */
    @SuppressWarnings("unused")
    private void onNativeLipSyncEvent(int type, String viseme) {
        // Invoked by native code on whatever thread it calls from; unlike the animations listener,
        // this event is not posted to the main thread.
        if (mOnLipSyncEventListener != null) {
            mOnLipSyncEventListener.onLipSyncEvent(type, viseme);
        }
    }

    /**
     * Java-side view of animation-bound audio. play and stop write it from the caller's thread,
     * and onNativeAnimChanged writes it from native callbacks.
     */
    private boolean mAnimAudioPlaying = false;
    private String mCurrentAnimAudioPath = null;

    /** Called from native when the active animation changes; tracks its bound audio. */
    @SuppressWarnings("unused")
    private void onNativeAnimChanged(int index, String wavPath) {
        // A non-empty path means the new animation has bound audio playing; an empty or null one
        // clears both fields.
        if (wavPath != null && !wavPath.isEmpty()) {
            this.mAnimAudioPlaying = true;
            this.mCurrentAnimAudioPath = wavPath;
        } else {
            this.mAnimAudioPlaying = false;
            this.mCurrentAnimAudioPath = null;
        }
    }

// --- Random playback ---

    public void addRandomAnimIndex(int modelIndex, int animIndex) {
        // Adds to the model's random idle set on the GL thread; onModelsLoaded fills this set from
        // the config's idle motions.
        queueEvent(() -> nativeAddRandomAnimIndex(modelIndex, animIndex));
    }

    public void enableRandomPlayback(final int modelIndex, final boolean enable) {
        queueEvent(() -> nativeEnableRandomPlayback(modelIndex, enable));
    }

    public String getAnimationName(int modelIndex, int animIndex) {
        return nativeGetAnimationName(modelIndex, animIndex);
    }

    /** Get all animation names for a model. */
    public List<String> getAnimationNameList(int modelIndex) {
        // The count and each name come from separate native calls. The list reflects the
        // animations loaded when those calls run, and it is empty when there are none.
        int count = getAnimationCount(modelIndex);
        List<String> names = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            names.add(getAnimationName(modelIndex, i));
        }
        return names;
    }

    public int getAnimationCurrentFrame(int modelIndex) {
        return nativeGetAnimationCurrentFrame(modelIndex);
    }

    public int getAnimationTotalFrames(int modelIndex) {
        return nativeGetAnimationTotalFrames(modelIndex);
    }

    public void seekAnimation(int modelIndex, int frame) {
        queueEvent(() -> nativeSeekAnimation(modelIndex, frame));
    }

    public boolean isAnimationPaused(int modelIndex) {
        return nativeIsAnimationPaused(modelIndex);
    }

    /**
     * Returns the cached value, which matches what Java last sent to native, not changes native
     * makes on its own.
     */
    public float getCameraPitch() {
        return mCameraPitch;
    }

    public float getCameraYaw() {
        return mCameraYaw;
    }

    public boolean isFloorVisible() {
        return mFloorVisible;
    }

    public void saveConfig(String cacheDir) {
        // The cached camera is copied into the config first, so the saved file restores the
        // current view through onModelsLoaded.
        this.config.setCameraDistance(getCameraDistance());
        this.config.setCameraPitch(getCameraPitch());
        this.config.setCameraYaw(getCameraYaw());

        String json = new Gson().toJson(this.config);
        // Written as config.json in the given folder, the same file name that loadMMDConfig reads
        // from a model directory. Write errors are swallowed and give no signal to the caller.
        File file = new File(cacheDir + "/config.json");
        Writer writer = null;
        try {
            writer = new FileWriter(file);
            writer.write(json);
            writer.flush();
        } catch (Exception e) {
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The parameter is the model directory, or the stripped relative path for assets. Any failure,
     * whether a missing file, unreadable text, bad JSON or a null parse result, falls through to a
     * default MMDConfig, so this never returns null.
     */
    private MMDConfig loadMMDConfig(String cacheDir, boolean fromAssets) {
        StringBuilder sb = new StringBuilder();
        String configFilePath = cacheDir + "/config.json";


        InputStreamReader reader = null;
        try {
            // Assets are opened by relative path through AssetManager and files through
            // FileInputStream; both readers use the platform's default charset.
            if (fromAssets) {
                AssetManager assets = getContext().getAssets();
                reader = new InputStreamReader(assets.open(configFilePath));
            } else {
                reader = new InputStreamReader(new FileInputStream(configFilePath));
            }
            // Reads in 1024-char chunks until the end of the stream, appending only the number of
            // chars actually read.
            char[] tmp = new char[1024];
            int read;
            while ((read = reader.read(tmp)) != -1) {
                sb.append(tmp, 0, read);
            }
            MMDConfig parsed = (MMDConfig) new Gson().fromJson(sb.toString(), MMDConfig.class);
            if (parsed != null) {
                return parsed;
            }
        } catch (Exception e) {
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
            }
        }
        return new MMDConfig();
    }

    public boolean isRandomPlaybackEnabled(int modelIndex) {
        return nativeIsRandomPlaybackEnabled(modelIndex);
    }

    public void setOverlayBlendWeight(int modelIndex, float weight) {
        queueEvent(() -> nativeSetOverlayBlendWeight(modelIndex, weight));
    }

    public float getOverlayBlendWeight(int modelIndex) {
        return nativeGetOverlayBlendWeight(modelIndex);
    }

    public boolean isOverlayModeEnabled(int modelIndex) {
        return nativeIsOverlayModeEnabled(modelIndex);
    }

    public void setAnimationSpeed(int modelIndex, float speed) {
        queueEvent(() -> nativeSetAnimationSpeed(modelIndex, speed));
    }

    public void setBgTileCount(float repeatX, float repeatY) {
        queueEvent(() -> nativeSetBgTileCount(repeatX, repeatY));
    }

    public void setFloorTileCount(float repeatX, float repeatY) {
        queueEvent(() -> nativeSetFloorTileCount(repeatX, repeatY));
    }

    /**
     * Reads native state now; indices queued with addRandomAnimIndex appear only once the GL
     * thread has run them.
     */
    public int[] getRandomAnimIndices(int modelIndex) {
        return nativeGetRandomAnimIndices(modelIndex);
    }

    public void resetAnimation(int modelIndex) {
        queueEvent(() -> nativeResetAnimation(modelIndex));
    }

    public void pauseAnimation(int modelIndex) {
        queueEvent(() -> nativePauseAnimation(modelIndex));
    }

    public void resumeAnimation(int modelIndex) {
        queueEvent(() -> nativeResumeAnimation(modelIndex));
    }

    /**
     * Set the active animation for an existing model by index.
     * Asynchronously triggers a model update on the GL thread
     *
     * @param modelIndex the model index to animate
     * @param animIndex  the animation index
     */
    public void setActiveAnimation(int modelIndex, int animIndex) {
        queueEvent(() -> nativeSetActiveAnimation(modelIndex, animIndex));
    }

    public void animPlaylistResume(int modelIndex) {
        queueEvent(() -> nativeAnimPlaylistResume(modelIndex));
    }

    /**
     * Records the index in the config before asking native, so the config keeps it whatever native
     * returns; this call is not queued.
     */
    public boolean setBaseAnimation(int modelIndex, int animIndex) {
        this.config.setBaseMotion(animIndex);
        return nativeSetBaseAnimation(modelIndex, animIndex);
    }

    public void clearBaseAnimation(int modelIndex) {
        // The config is cleared now, and the native base animation later on the GL thread.
        this.config.clearBaseMotion();
        queueEvent(() -> nativeClearBaseAnimation(modelIndex));
    }

    public void animPlaylistPause(int modelIndex) {
        queueEvent(() -> nativeAnimPlaylistPause(modelIndex));
    }

    public void animPlaylistStop(int modelIndex) {
        queueEvent(() -> nativeAnimPlaylistStop(modelIndex));
    }

    /**
     * Only the render mode changes: continuous mode redraws every frame, and when-dirty mode draws
     * only on requestRender. Neither one pauses native animation state.
     */
    public void startAnimation() {
        setRenderMode(RENDERMODE_CONTINUOUSLY);
    }

    public void stopAnimation() {
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void toggleAnimationPause(int modelIndex) {
        // Reads the native pause state on the caller's thread and queues the opposite action.
        if (isAnimationPaused(modelIndex)) {
            resumeAnimation(modelIndex);
        } else {
            pauseAnimation(modelIndex);
        }
    }

    public void setEnableTouch(boolean enableTouch) {
        this.enableTouch = enableTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (enableTouch) {
            // Both detectors see every event; keeping the results in locals stops short-circuit
            // evaluation from skipping the gesture detector.
            boolean touch = mScaleDetector.onTouchEvent(event);
            boolean gesture = mGestureDetector.onTouchEvent(event);
            // The event counts as handled if either detector used it; otherwise the base view
            // decides.
            return gesture || touch || super.onTouchEvent(event);
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The surface size goes to native on every change, including the first one after creation.
        nativeResize(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Draws on the GL thread, once per requestRender in when-dirty mode or every frame in
        // continuous mode.
        nativeRender();
    }

    /**
     * Overrides View's camera-distance accessors, so these report and set the MMD camera distance
     * instead of the view's own 3D transform distance.
     */
    @Override
    public float getCameraDistance() {
        return mCameraDistance;
    }

    @Override
    public void setCameraDistance(float distance) {
        // Clamped to 1..10000 and sent straight to native on the caller's thread; 0.5 becomes 1.
        mCameraDistance = Math.max(MIN_CAMERA_DISTANCE, Math.min(MAX_CAMERA_DISTANCE, distance));
        nativeSetCameraDistance(mCameraDistance);
    }

    public void setCameraRotation(float pitch, float yaw) {
        // Pitch is clamped and yaw is stored as given, so (120, 400) becomes (89, 400).
        mCameraPitch = Math.max(MIN_CAMERA_PITCH, Math.min(MAX_CAMERA_PITCH, pitch));
        mCameraYaw = yaw;
        nativeSetCameraRotation(mCameraPitch, mCameraYaw);
    }

    public void setCameraState(float distance, float pitch, float yaw) {
        mCameraDistance = Math.max(MIN_CAMERA_DISTANCE, Math.min(MAX_CAMERA_DISTANCE, distance));
        mCameraPitch = Math.max(MIN_CAMERA_PITCH, Math.min(MAX_CAMERA_PITCH, pitch));
        mCameraYaw = yaw;
        // Sends all three values in one native call, after the same clamping as the other camera
        // setters.
        nativeSetCameraState(mCameraDistance, mCameraPitch, mCameraYaw);
    }

    /**
     * Installed by init. It asks for 8-bit RGBA with a 24-bit depth buffer and 4x multisampling,
     * and falls back to the same format without multisampling.
     */
    public static class MSAAConfigChooser implements GLSurfaceView.EGLConfigChooser {
        /**
         * The private constructor still lets the enclosing view create it, as init does.
         */
        private MSAAConfigChooser() {
        }

        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            int[] configAttribs = {
                    EGL10.EGL_RED_SIZE, 8,
                    EGL10.EGL_GREEN_SIZE, 8,
                    EGL10.EGL_BLUE_SIZE, 8,
                    EGL10.EGL_ALPHA_SIZE, 8,
                    EGL10.EGL_DEPTH_SIZE, 24,
                    EGL10.EGL_STENCIL_SIZE, 0,
                    EGL10.EGL_SAMPLE_BUFFERS, 1,
                    EGL10.EGL_SAMPLES, 4,
                    EGL10.EGL_RENDERABLE_TYPE, 4, // EGL_OPENGL_ES2_BIT
                    EGL10.EGL_NONE
            };
            EGLConfig[] configs;
            int[] numConfigs = new int[1];
            // The first eglChooseConfig call passes a null array only to learn how many configs
            // match; a failure or a zero count selects the fallback.
            if (!egl.eglChooseConfig(display, configAttribs, null, 0, numConfigs)
                    || numConfigs[0] <= 0) {
                Log.w(TAG, "EGL: 4x MSAA not available, fallback to no MSAA");
                configAttribs = new int[]{
                        EGL10.EGL_RED_SIZE, 8,
                        EGL10.EGL_GREEN_SIZE, 8,
                        EGL10.EGL_BLUE_SIZE, 8,
                        EGL10.EGL_ALPHA_SIZE, 8,
                        EGL10.EGL_DEPTH_SIZE, 24,
                        EGL10.EGL_RENDERABLE_TYPE, 4, // EGL_OPENGL_ES2_BIT
                        EGL10.EGL_NONE
                };
                // The fallback uses the same count-then-fill sequence: count first, then an array
                // of exactly that size.
                egl.eglChooseConfig(display, configAttribs, null, 0, numConfigs);
                configs = new EGLConfig[numConfigs[0]];
                egl.eglChooseConfig(display, configAttribs, configs, numConfigs[0], numConfigs);
            } else {
                configs = new EGLConfig[numConfigs[0]];
                egl.eglChooseConfig(display, configAttribs, configs, numConfigs[0], numConfigs);
                Log.d(TAG, "EGL: 4x MSAA config found");
            }
            // Returns the first entry of the list that eglChooseConfig filled.
            return configs[0];
        }
    }

    // Bodies of the GL-thread lambdas, for the MMDView*Task runnables.
    static void invokeNotifyAnimationsLoaded(MMDGLSurfaceView v) { v.mAnimationsLoadedListener.onAnimationsLoaded(0); }
    /**
     * The same reset sequence as the empty-directory and error paths of triggerAsyncLoad: clear
     * the models, request a frame, and report that nothing loaded.
     */
    static void invokeResetModelsAndNotify(MMDGLSurfaceView v) { v.clearModels(); v.requestRender(); v.onModelsLoaded(0, false, false); }
    /**
     * Delegates to the full reset, so onModelsLoaded runs as well.
     */
    static void invokeClearModelsAndRender(MMDGLSurfaceView v) { invokeResetModelsAndNotify(v); }
    static void invokeResetModels(MMDGLSurfaceView v) { invokeResetModelsAndNotify(v); }
    /**
     * These bodies call the native method directly, so they rely on being run on the GL thread, as
     * the queued lambdas are.
     */
    static void invokeLipSyncPlaylistPause(MMDGLSurfaceView v) { v.nativeLipSyncPlaylistPause(); }
    static void invokeLipSyncPlaylistStop(MMDGLSurfaceView v) { v.nativeLipSyncPlaylistStop(); }
    static void invokeLipSyncPlaylistClear(MMDGLSurfaceView v) { v.nativeLipSyncPlaylistClear(); }
    /**
     * The audio helpers skip the Java-side flags that pauseAnimAudio, stopAnimAudio and
     * playAnimAudio keep, so isAnimAudioPlaying is not changed by them.
     */
    static void invokePauseAnimAudio(MMDGLSurfaceView v) { v.nativePauseAudio(); }
    static void invokeLipSyncPlaylistStart(MMDGLSurfaceView v) { v.nativeLipSyncPlaylistStart(); }
    static void invokeStopAnimAudio(MMDGLSurfaceView v) { v.nativeStopAudio(); }
    static void invokeLipSyncPlaylistResume(MMDGLSurfaceView v) { v.nativeLipSyncPlaylistResume(); }
    static void invokeResumeAnimAudio(MMDGLSurfaceView v) { v.nativeResumeAudio(); }
    static void invokeSetLipSyncEnabled(MMDGLSurfaceView v, boolean b) { v.nativeSetLipSyncEnabled(b); }
    /**
     * The physics helpers change native state only; unlike the public setters, they do not record
     * the flag in the config.
     */
    static void invokeSetAccessoriesPhysicsEnabled(MMDGLSurfaceView v, boolean b) { v.nativeSetAccessoriesPhysicsEnabled(b); }
    /**
     * Does not update mFloorVisible, so isFloorVisible keeps its earlier answer.
     */
    static void invokeSetFloorVisible(MMDGLSurfaceView v, boolean b) { v.nativeSetFloorVisible(b); }
    static void invokeSetSkirtPhysicsEnabled(MMDGLSurfaceView v, boolean b) { v.nativeSetSkirtPhysicsEnabled(b); }
    static void invokeSetPlaneVisible(MMDGLSurfaceView v, boolean b) { v.nativeSetPlaneVisible(b); }
    static void invokeSetHairPhysicsEnabled(MMDGLSurfaceView v, boolean b) { v.nativeSetHairPhysicsEnabled(b); }
    static void invokeLipSyncPlaylistAdd(MMDGLSurfaceView v, String s) { v.nativeLipSyncPlaylistAdd(s); }
    /**
     * Loads the texture directly, without the config update or the pre-surface deferral that
     * loadFloorTexture adds.
     */
    static void invokeLoadFloorTexture(MMDGLSurfaceView v, String s) { v.nativeLoadFloorTexture(s); }
    static void invokePlayAnimAudio(MMDGLSurfaceView v, String s) { v.nativePlayAudio(s); }
    /**
     * The FromSurface helpers do the same work as the deferred loads that onSurfaceCreated queues.
     */
    static void invokeLoadPlaneFromSurface(MMDGLSurfaceView v, String s) { v.nativeLoadPlane(s); }
    static void invokeLoadBackgroundFromSurface(MMDGLSurfaceView v, String s) { v.nativeLoadBackground(s); }
    static void invokeLoadFloorTextureFromSurface(MMDGLSurfaceView v, String s) { v.nativeLoadFloorTexture(s); }
    static void invokeLoadBackground(MMDGLSurfaceView v, String s) { v.nativeLoadBackground(s); }
    /**
     * The color components are passed through unchanged, with no clamping on the Java side.
     */
    static void invokeSetFloorColor(MMDGLSurfaceView v, float r, float g, float b, float a) { v.nativeSetFloorColor(r, g, b, a); }
    static void invokeSetFloorGridColor(MMDGLSurfaceView v, float r, float g, float b, float a) { v.nativeSetFloorGridColor(r, g, b, a); }
    static void invokeSetBgTileCount(MMDGLSurfaceView v, float x, float y) { v.nativeSetBgTileCount(x, y); }
    static void invokeSetFloorTileCount(MMDGLSurfaceView v, float x, float y) { v.nativeSetFloorTileCount(x, y); }
    static void invokeSetOverlayBlendWeight(MMDGLSurfaceView v, int i, float f) { v.nativeSetOverlayBlendWeight(i, f); }
    static void invokeSetAnimationSpeed(MMDGLSurfaceView v, int i, float f) { v.nativeSetAnimationSpeed(i, f); }
    static void invokeSetAnimAudioVolume(MMDGLSurfaceView v, float f) { v.nativeSetAudioVolume(f); }
    static void invokeSetFloorGridStep(MMDGLSurfaceView v, float f) { v.nativeSetFloorGridStep(f); }
    static void invokeSetFloorGridAlpha(MMDGLSurfaceView v, float f) { v.nativeSetFloorGridAlpha(f); }
    /**
     * The argument order follows the public methods: model index first, then frame or animation
     * index.
     */
    static void invokeSeekAnimation(MMDGLSurfaceView v, int m, int i) { v.nativeSeekAnimation(m, i); }
    static void invokeSetActiveAnimation(MMDGLSurfaceView v, int m, int i) { v.nativeSetActiveAnimation(m, i); }
    static void invokeAnimPlaylistAdd(MMDGLSurfaceView v, int m, int i) { v.nativeAnimPlaylistAdd(m, i); }
    /**
     * Adds one index to model m's random idle set.
     */
    static void invokeAddRandomAnimIndex(MMDGLSurfaceView v, int m, int i) { v.nativeAddRandomAnimIndex(m, i); }
    static void invokeResetAnimation(MMDGLSurfaceView v, int m) { v.nativeResetAnimation(m); }
    static void invokeAnimPlaylistPause(MMDGLSurfaceView v, int m) { v.nativeAnimPlaylistPause(m); }
    static void invokeAnimPlaylistClear(MMDGLSurfaceView v, int m) { v.nativeAnimPlaylistClear(m); }
    static void invokePauseAnimation(MMDGLSurfaceView v, int m) { v.nativePauseAnimation(m); }
    static void invokeResumeAnimation(MMDGLSurfaceView v, int m) { v.nativeResumeAnimation(m); }
    static void invokeAnimPlaylistResume(MMDGLSurfaceView v, int m) { v.nativeAnimPlaylistResume(m); }
    static void invokeClearBaseAnimation(MMDGLSurfaceView v, int m) { v.nativeClearBaseAnimation(m); }
    static void invokeAnimPlaylistStop(MMDGLSurfaceView v, int m) { v.nativeAnimPlaylistStop(m); }
    /**
     * Clears model m's random idle set, matching clearRandomAnimIndices.
     */
    static void invokeDefaultIntAction(MMDGLSurfaceView v, int m) { v.nativeClearRandomAnimIndices(m); }
}
