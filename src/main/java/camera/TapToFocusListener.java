package camera;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.tasks.CameraImpl;
import app.tasks.CharacterListFragment;
import app.tasks.FocusControl;
import app.tasks.FocusRequest;
import app.tasks.SettingsBinding;

import capture.FocusMeteringAction;
import capture.MeteringPoint;
import capture.MeteringPointFactory;

import common.CharUtils;

import concurrent.FutureAdapter;

import errors.CameraException;

import futures.FutureUtils;

import preview.TransformMeteringPointFactory;

/**
 * A single-pointer touch counts as a tap when released within 150 ms of ACTION_DOWN and still near
 * the down point; a tap starts focus and metering.
 */
public final class TapToFocusListener implements View.OnTouchListener {
    public final CameraController cameraController;
    public final ScaleGestureDetector scaleDetector;

    public TapToFocusListener(CameraController cc, ScaleGestureDetector sd) {
        cameraController = cc;
        scaleDetector = sd;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        CameraController cc = cameraController;
        tapCheck: {
            // Multi-touch events skip tap handling but still reach the scale detector below.
            if (event.getPointerCount() == 1) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    cc.tapCandidate = true;
                    cc.downX = event.getX();
                    cc.downY = event.getY();
                    cc.lastTouchTime = System.currentTimeMillis();
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // Distance is measured from the down point, not the previous move, so coming
                    // back near it makes the touch a tap again.
                    float downX = cc.downX;
                    float downY = cc.downY;
                    float ux = event.getX();
                    float uy = event.getY();
                    float dx = downX - ux;
                    float dy = downY - uy;
                    // A touch that moves less than 20px still counts as a tap
                    cc.tapCandidate = ((float) Math.sqrt((double) (dx * dx + dy * dy))) < 20.0f;
                } else if (action == MotionEvent.ACTION_UP && cc.tapCandidate && cc.lastTouchTime + 150L > System.currentTimeMillis() && cc.cameraLoader != null) {
                    float ux = event.getX();
                    float uy = event.getY();
                    MeteringPointFactory factory = cc.previewView.getMeteringPointFactory();
                    TransformMeteringPointFactory transformFactory = (TransformMeteringPointFactory) factory;
                    float[] coords = {ux, uy};
                    PointF point;
                    mapped: {
                        // The matrix is read and applied under the factory's lock; with no matrix
                        // yet, DEFAULT_POINT is used instead of the raw coordinates.
                        synchronized (transformFactory) {
                            Matrix matrix = transformFactory.transformMatrix;
                            if (matrix == null) {
                                point = TransformMeteringPointFactory.DEFAULT_POINT;
                                break mapped;
                            }
                            matrix.mapPoints(coords);
                        }
                        point = new PointF(coords[0], coords[1]);
                    }
                    MeteringPoint meteringPoint = new MeteringPoint();
                    meteringPoint.x = point.x;
                    meteringPoint.y = point.y;
                    meteringPoint.size = 0.15f;
                    meteringPoint.aspectRatio = factory.aspectRatio;
                    FocusMeteringAction focusAction = new FocusMeteringAction(meteringPoint);
                    FocusMeteringAction other = new FocusMeteringAction(focusAction);
                    SettingsBinding cameraInfo = ((CameraImpl) cc.cameraLoader.adapter.camera).cameraInfo;
                    boolean supported;
                    synchronized (cameraInfo.lock) {
                        CharacterListFragment control = cameraInfo.cameraControl;
                        if (control == null) {
                            // With no camera control, the tap is dropped and the event still goes
                            // to the scale detector.
                            break tapCheck;
                        }
                        supported = control.focusControl.isSupported(other);
                    }
                    if (supported) {
                        CharacterListFragment control = ((CameraImpl) cc.cameraLoader.adapter.camera).cameraControl;
                        if (!control.isActive()) {
                            new CameraException("Camera is not active.");
                        } else {
                            FocusControl focusControl = control.focusControl;
                            // The returned future is detached; its outcome is not checked here.
                            FutureUtils.detach(FutureAdapter.getFuture(new FocusRequest(5000L, focusControl, other)));
                        }
                        CharUtils.log("startFocusAndMetering: " + ux + ',' + uy);
                    }
                }
            }
        }
        // tapToFocusEnabled is always true, so every event also reaches the pinch-zoom detector
        // and its result is returned.
        return cc.tapToFocusEnabled ? scaleDetector.onTouchEvent(event) : false;
    }
}
