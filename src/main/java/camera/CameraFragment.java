package camera;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.view.PreviewView;
import androidx.fragment.app.w_2;

import app.crypto.CryptoCompat;
import app.download3.ClickDispatcher;

import common.CharUtils;

import scan.DecodingFrameProcessor;

import sensors.LightSensorMonitor;

/**
 * Base fragment that shows a camera preview and asks for the camera permission before starting the camera.
 */
public abstract class CameraFragment<T> extends w_2 implements CameraHost {

    public CameraController cameraController;
    public View toggleButton;
    public PreviewView previewView;
    public View rootView;

    public abstract DecodingFrameProcessor createFrameProcessor();

    @Override
    public final View J(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the caller attaches the returned view.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        return rootView;
    }

    @Override
    public final void V(View view, Bundle savedInstanceState) {
        setupViews();
    }

    @Override
    public final void L() {
        // Null when setupViews never ran, so shutdown is skipped.
        CameraController cameraController = this.cameraController;
        if (cameraController != null) {
            cameraController.shutdown();
        }
        C0 = true;
    }

    @Override
    public final void Q(int rCode, final String[] permissions, final int[] grantResult) {
        // Results for other request codes are ignored.
        if (rCode != 134) {
            return;
        }
        // Any granted CAMERA entry retries the start. A denial, or an empty result as after an
        // interrupted request, ends with p().finish().
        int len = permissions.length;
        for (int i = 0; i < len; i++) {
            if ("android.permission.CAMERA".equals(permissions[i]) && grantResult[i] == PackageManager.PERMISSION_GRANTED) {
                checkPermissionAndStart();
                return;
            }
        }
        p().finish();
    }

    public int getLayoutResId() {
        return 2131492915;
    }

    /**
     * Runs before checkPermissionAndStart, so frame buffers and the focus indicator are in place
     * before the camera starts. The light monitor is enabled only when the toggle view exists.
     */
    public void bindController(CameraController controller) {
        controller.frameBuffers = createFrameProcessor();
        View focusIndicator = toggleButton;
        controller.focusIndicator = focusIndicator;
        LightSensorMonitor sensorTracker = controller.sensorTracker;
        if (sensorTracker != null) {
            sensorTracker.enabled = focusIndicator != null;
        }
        controller.fragment = this;
    }

    public void setupViews() {
        previewView = (PreviewView) rootView.findViewById(2131297049);
        toggleButton = rootView.findViewById(2131296635);
        // The toggle view is optional in the layout; without it no click handler is set.
        if (toggleButton != null) {
            toggleButton.setOnClickListener(new ClickDispatcher(this, 6));
        }
        cameraController = new CameraController(r(), z(), previewView);
        bindController(cameraController);
        checkPermissionAndStart();
    }

    /**
     * Also called after the permission is granted; does nothing before the controller exists.
     */
    public final void checkPermissionAndStart() {
        if (cameraController != null) {
            int checkPermissionResult = CryptoCompat.checkPermissionCompat(r(), "android.permission.CAMERA");
            if (checkPermissionResult != PackageManager.PERMISSION_GRANTED) {
                CharUtils.log("checkPermissionResult != PERMISSION_GRANTED");
                String[] perm = new String[]{"android.permission.CAMERA"};
                CharUtils.log("requestPermissions: " + perm);
                a0(perm);
            } else {
                cameraController.startCamera();
            }
        }
    }
}
