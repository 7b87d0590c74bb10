package app.effects;

import android.hardware.camera2.TotalCaptureResult;

import androidx.arch.core.util.Function;

import java.util.List;

import app.tasks.CaptureSession;
import app.tasks.ResultMapper;

import app.functional.Callback;

import app.callback.LoadEventInfo;

import app.camera.CameraDefaults;
import app.camera.CameraOption;

import app.color.ColorSpaces;
import app.color.TransferCurve;

/**
 * Mode selects what each single-method interface does. A mode a method does not list falls to that
 * method's default branch.
 */
public final class TransferAdapter implements Callback, Function, ResultMapper, TransferCurve {
    public final int mode;

    public TransferAdapter(int mode) {
        this.mode = mode;
    }

    public TransferAdapter(EventBuilder eventContext, androidx.media3.common.b_2 mediaData, LoadEventInfo loadEventInfo, int mode) {
        this.mode = mode;
    }

    @Override
    public final void invoke(Object element) {
        int i = this.mode;
        Subject subject = (Subject) element;
        switch (i) {
            case 0: {
                subject.getClass();
                break;
            }
            default: {
                subject.getClass();
                break;
            }
        }
    }

    @Override
    public final double transfer(double d) {
        // Modes 12 and 13 are inverse piecewise curves: linear near zero and a 2.4 power above.
        // Both work on the magnitude and restore the input's sign, so negative inputs mirror
        // positive ones.
        switch (this.mode) {
            case 12: {
                float[] whitePoint = ColorSpaces.whitePoint;
                double d1;
                if (d < 0.0D) {
                    d1 = -d;
                } else {
                    d1 = d;
                }
                return Math.copySign(d1 >= 0.0031308049535603718D
                        ? (Math.pow(d1, 0.4166666666666667D) - 0.05213270142180095D) / 0.9478672985781991D
                        : d1 / 0.07739938080495357D, d);
            }
            // Example: 0.5 gives (0.94787 * 0.5 + 0.05213)^2.4, about 0.214, and mode 12 maps
            // 0.214 back to about 0.5. The input 0.04 stays linear and gives 0.0031, which is
            // under mode 12's own linear threshold.
            case 13: {
                float[] whitePoint = ColorSpaces.whitePoint;
                double d1;
                if (d < 0.0D) {
                    d1 = -d;
                } else {
                    d1 = d;
                }
                return Math.copySign(d1 >= 0.04045D
                        ? Math.pow(0.9478672985781991D * d1 + 0.05213270142180095D, 2.4D)
                        : 0.07739938080495357D * d1, d);
            }
            default:
                return d;
        }
    }
    
    /**
     * Mode 0 and the default cast to Void, so any argument but null throws ClassCastException.
     * Modes 3, 6 and 7 check the argument type but always return FALSE or null.
     */
    @Override
    public final Object apply(Object object) {
        int i = this.mode;
        switch (i) {
            case 0: {
                Void unused = (Void) object;
                return Boolean.TRUE;
            }
            case 2: {
                return ((List) object).contains(Boolean.TRUE);
            }
            case 3: {
                TotalCaptureResult result = (TotalCaptureResult) object;
                int state = CaptureSession.state;
                return Boolean.FALSE;
            }
            case 6: {
                List list = (List) object;
                return null;
            }
            case 7: {
                List list = (List) object;
                CameraOption option = CameraDefaults.defaultOption;
                return null;
            }
            default: {
                Void unused = (Void) object;
                return null;
            }
        }
    }
}
