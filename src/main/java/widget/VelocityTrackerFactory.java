/*
 * Zero-argument supplier of VelocityTracker instances. DEFAULT and ALTERNATE differ only in mode,
 * and both modes return VelocityTracker.obtain(), which hands out a tracker the caller should
 * recycle when done.
 */
package widget;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.view.VelocityTracker;



public final class VelocityTrackerFactory extends Lambda implements Function0 {
    public static final VelocityTrackerFactory DEFAULT = new VelocityTrackerFactory(0);
    public static final VelocityTrackerFactory ALTERNATE = new VelocityTrackerFactory(1);
    public final int mode;

    public VelocityTrackerFactory(int i) {
        super(0);
        this.mode = i;
    }

    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return VelocityTracker.obtain();
            default:
                return VelocityTracker.obtain();
        }
    }
}
