/*
 * A Function0 that returns the default ViewModel creation extras of the activity it holds. The
 * type number only chooses a switch branch in invoke and getExtras, and every branch makes the
 * same call, so all types give the same result. Nothing is cached: each invoke asks the activity
 * again, so the extras reflect the activity at call time.
 */
package app.tts4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

// 为ViewModel提供创建时的额外参数
public final  class CreationExtrasProvider extends Lambda<CreationExtras>  implements Function0<CreationExtras> {
    public final ComponentActivity activity;
    /**
     * Any int is accepted; 0 to 14 and all other values reach the same call.
     */
    public final int type;

    public CreationExtrasProvider(ComponentActivity componentActivity, int i) {
        super(0);
        type = i;
        activity = componentActivity;
    }

    /**
     * Both arms end in the same call, so an out-of-range type is not an error.
     */
    public final CreationExtras getExtras() {
        ComponentActivity componentActivity = activity;
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                CreationExtras defaultViewModelCreationExtras = componentActivity.getDefaultViewModelCreationExtras();
                return defaultViewModelCreationExtras;
            default:
                CreationExtras defaultViewModelCreationExtras2 =  componentActivity.getDefaultViewModelCreationExtras();
                return defaultViewModelCreationExtras2;
        }
    }

    @Override
    public final CreationExtras invoke() {
        switch (type) {
            case 0:
                return getExtras();
            case 1:
                return getExtras();
            case 2:
                return getExtras();
            case 3:
                return getExtras();
            case 4:
                return getExtras();
            case 5:
                return getExtras();
            case 6:
                return getExtras();
            case 7:
                return getExtras();
            case 8:
                return getExtras();
            case 9:
                return getExtras();
            case 10:
                return getExtras();
            case 11:
                return getExtras();
            case 12:
                return getExtras();
            case 13:
                return getExtras();
            case 14:
                return getExtras();
            default:
                return getExtras();
        }
    }
}
