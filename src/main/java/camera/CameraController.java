package camera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.camera.view.PreviewView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.crypto.CryptoCompat;
import app.data.dao.AppUtils;
import app.effects.CallbackResolver;
import app.effects.DispatchRunnable;
import app.tasks.ActiveStateController;
import app.tasks.CameraImpl;
import app.tasks.CharacterListFragment;
import app.tasks.ChatAdapter;
import app.tasks.DownloadTask;
import app.tasks.RefreshListener;
import app.tasks.ResultObserver;
import app.tasks.SettingsBinding;
import app.tasks.TorchController;
import app.tasks.ZoomRange;
import app.tasks.ZoomState;
import app.tokenizer.LogUtils;
import app.util.CommonUtils;

import binding.BoundCamera;
import binding.CameraProvider;

import capture.CameraSetup;
import capture.CaptureResult;

import common.CharUtils;

import concurrent.DirectExecutor;
import concurrent.FutureAdapter;

import config.DefaultCameraConfig;
import config.ScaledCameraConfig;

import deferred.DeferredResult;

import dialogs.DialogResultCallback;

import errors.CameraException;

import futures.ChainedFuture;
import futures.FailedFuture;
import futures.FunctionAdapter;
import futures.FutureUtils;

import pending.PendingResult;

import preview.PinchZoomListener;

import scan.FrameProcessor;

import sensors.LightSensorMonitor;
import sensors.RotationTracker;

import zoom.LiveZoomState;

/**
 * Binds the camera to a preview, hands frames to a frame processor and
 * supports tap-to-focus, zoom state and torch control.
 */
public final class CameraController {

    /**
     * Chosen once in startCamera from the screen size and reused on later calls.
     */
    public com.bumptech.glide.c_2 cameraConfig;
    public FrameProcessor frameBuffers;
    public final LightSensorMonitor sensorTracker;
    public final RotationTracker rotationTracker;
    public final DialogResultCallback analyzerHandler;
    /**
     * Volatile because FrameAnalyzer reads it on every frame while shutdown clears it.
     */
    public volatile boolean active = true;
    public volatile boolean analysisStopped;
    public final PreviewView previewView;
    public final Context context;
    public final LifecycleOwner lifecycleOwner;
    public final MutableLiveData frameLiveData;
    public View focusIndicator;
    public final boolean tapToFocusEnabled = true;
    /**
     * Touch state owned by TapToFocusListener: the down position, the down time, and whether the
     * gesture still counts as a tap.
     */
    public float downX;
    public float downY;
    public long lastTouchTime;
    public boolean tapCandidate;
    public PendingResult cameraFuture;
    /**
     * Null until a camera is bound; torch, zoom and tap-to-focus do nothing while it is null.
     */
    public BoundCamera cameraLoader;
    public CameraHost fragment;

    public CameraController(final Context ctx, LifecycleOwner lifecycle, PreviewView preview){
        PinchZoomListener pinchListener = new PinchZoomListener(this, 1);
        context = ctx;
        lifecycleOwner = lifecycle;
        previewView = preview;
        frameLiveData = new MutableLiveData();
        // LiveData.observe must run on the main thread, so the controller has to be constructed
        // there.
        frameLiveData.observe(lifecycleOwner, new ResultObserver(this, 1));
        analyzerHandler = new DialogResultCallback(this, 11);
        final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(ctx, pinchListener);
        preview.setOnTouchListener(new TapToFocusListener(this, scaleDetector));
        rotationTracker = new RotationTracker(ctx);
        LightSensorMonitor s = new LightSensorMonitor();
        SensorManager sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
        s.sensorManager = sensorManager;
        Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        s.lightSensor = lightSensor;
        // Enabled by default; CameraFragment.bindController turns it off when there is no toggle
        // view.
        s.enabled = true;
        sensorTracker = s;
        // Registered only when the device reports a light sensor; shutdown unregisters under the
        // same condition.
        if (lightSensor != null) {
            sensorManager.registerListener(sensorTracker, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        sensorTracker.callback = new FrameAnalyzer(this);
    }

    /**
     * Turns the torch on or off when the camera has a flash unit.
     */
    public void enableTorch(boolean enable) {
        // Does nothing without a bound camera or a flash; the request future is only detached, so
        // its failure never reaches the caller.
        if (cameraLoader != null) {
            if (CommonUtils.isFlashAvailable(((CameraImpl)cameraLoader.adapter.camera).cameraInfo.characteristics)) {
                CharacterListFragment control = ((CameraImpl)cameraLoader.adapter.camera).cameraControl;
                if (!control.isActive()) {
                    new CameraException("Camera is not active.");
                } else {
                    TorchController torch = control.torchController;
                    PendingResult result;
                    if (!torch.hasFlashUnit) {
                        LogUtils.log("TorchControl", "Unable to enableTorch due to there is no flash unit.");
                        IllegalStateException error = new IllegalStateException("No flash unit");
                        result = new FailedFuture(error);
                    } else {
                        // The torch state is published before the request runs, so isTorchOn
                        // reports the requested value at once.
                        TorchController.setState(torch.torchStateData, enable ? 1 : 0);
                        result = FutureAdapter.getFuture(new CallbackResolver(3, torch, enable));
                    }
                    FutureUtils.detach(result);
                }
            }
        }
    }

    /**
     * Returns zoom state value.
     */
    public CaptureResult getZoomState() {
        LiveData zoomData;
        if (cameraLoader != null) {
            SettingsBinding info = ((CameraImpl)cameraLoader.adapter.camera).cameraInfo;
            // Before a camera control exists, a zoom state of 1.0 within the characteristics'
            // range is created and cached. Once cached, it is returned even after a control
            // appears.
            synchronized (info.lock) {
                CharacterListFragment control = info.cameraControl;
                if (control == null) {
                    if (info.zoomStateData == null) {
                        ZoomRange range = ActiveStateController.forCharacteristics(info.characteristics);
                        float maxZoom = range.getMaxZoom();
                        float minZoom = range.getMinZoom();
                        ZoomState zoom = new ZoomState(maxZoom, minZoom);
                        zoom.setZoom(1.0f);
                        info.zoomStateData = new ChatAdapter(LiveZoomState.of(zoom));
                    }
                    zoomData = info.zoomStateData;
                } else if (info.zoomStateData != null) {
                    zoomData = info.zoomStateData;
                } else {
                    zoomData = (MutableLiveData) control.zoomControl.zoomStateData;
                }
            }
            // Read outside the lock; null when the LiveData has no value yet.
            return (CaptureResult)zoomData.getValue();
        }
        return null;
    }

    /**
     * Returns whether the torch is on.
     */
    public boolean isTorchOn() {
        if (cameraLoader != null) {
            SettingsBinding info = ((CameraImpl)cameraLoader.adapter.camera).cameraInfo;
            LiveData torchData;
            synchronized (info.lock) {
                CharacterListFragment control = info.cameraControl;
                if (control == null) {
                    if (info.torchStateData == null) {
                        info.torchStateData = new ChatAdapter(Integer.valueOf(0));
                    }
                    torchData = info.torchStateData;
                } else if (info.torchStateData != null) {
                    torchData = info.torchStateData;
                } else {
                    torchData = control.torchController.torchStateData;
                }
            }
            Integer n = (Integer)torchData.getValue();
            // Only a value of 1 means on; null or any other value reads as off.
            return n != null && n == 1;
        }
        return false;
    }

    /**
     * Stops the sensors and unbinds the camera.
     */
    public void shutdown(){
        // Cleared first, so the analyzer stops decoding and updateFlashIndicator finds no
        // indicator.
        active = false;
        focusIndicator = null;
        LightSensorMonitor tracker = sensorTracker;
        if (tracker != null) {
            SensorManager manager = tracker.sensorManager;
            if (manager != null && tracker.lightSensor != null) {
                manager.unregisterListener(tracker);
            }
        }
        if (rotationTracker != null) {
            rotationTracker.close();
        }
        PendingResult n = cameraFuture;
        if (n != null) {
            try {
                // Blocks until the provider future completes; a failed future is logged and
                // nothing is unbound.
                Object obtain = n.get();
                CameraProvider provider = (CameraProvider)obtain;
                provider.unbindAll();
            } catch (Exception e) {
                Log.e(CharUtils.tag(), Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Picks a camera configuration for the screen size and initializes the camera provider.
     */
    public void startCamera(){
        if (cameraConfig == null) {
            Context context = this.context;
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int shortSide = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            // A short side above 1080 uses 1080, 721 to 1080 uses 720, and anything smaller uses
            // the default. A 1080x2400 screen gets ScaledCameraConfig with 720.
            cameraConfig = (shortSide>720) ?
                new ScaledCameraConfig(context, shortSide>1080 ? 1080 : 720): new DefaultCameraConfig(context);
        }
        CharUtils.log("CameraConfig: " + cameraConfig.getClass().getSimpleName());
        Context context = this.context;
        CameraProvider provider = CameraProvider.INSTANCE;
        DeferredResult cameraxProviderFuture;
        // The provider's init future is created once under its lock and shared by every later
        // startCamera call.
        synchronized (provider.lock) {
            cameraxProviderFuture = provider.initFuture;
            if (cameraxProviderFuture == null) {
                CameraSetup setup = new CameraSetup(context);
                cameraxProviderFuture = FutureAdapter.getFuture(new RefreshListener(6, provider, setup));
                provider.initFuture = cameraxProviderFuture;
            }
        }
        DownloadTask decoder = new DownloadTask(context, 16);
        DirectExecutor executor = AppUtils.getDefaultInstance();
        ChainedFuture chained = FutureUtils.chain(
            cameraxProviderFuture,
            new FunctionAdapter(decoder),
            executor);
        cameraFuture = chained;
        // The completion listener runs on the main executor.
        chained.addListener(new DispatchRunnable(
            this, 17), CryptoCompat.getMainExecutor(this.context));
    }
}
