/*
 * A Function0 that returns the ViewModelStore of the activity it holds. The type number only
 * selects a switch arm in invoke and getStore, and every arm makes the same call, so each type
 * yields the same store. The store is fetched on each call rather than held.
 */
package app.tts4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

// 为ViewModel提供存储实例
public final  class ViewModelStoreProvider  extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final ComponentActivity activity;
    /**
     * Any int is valid; values outside 0 to 14 take the default arm, which behaves the same.
     */
    public final int type;

    public ViewModelStoreProvider(ComponentActivity componentActivity, int i) {
        super(0);
        type = i;
        activity = componentActivity;
    }

    /**
     * Both arms return the activity's store, so the switch does not change the result.
     */
    public final ViewModelStore getStore() {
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
                ViewModelStore viewModelStore = componentActivity.getViewModelStore();
                return viewModelStore;
            default:
                ViewModelStore viewModelStore2 = componentActivity.getViewModelStore();
                return viewModelStore2;
        }
    }

    @Override
    public final ViewModelStore invoke() {
        switch (type) {
            case 0:
                return getStore();
            case 1:
                return getStore();
            case 2:
                return getStore();
            case 3:
                return getStore();
            case 4:
                return getStore();
            case 5:
                return getStore();
            case 6:
                return getStore();
            case 7:
                return getStore();
            case 8:
                return getStore();
            case 9:
                return getStore();
            case 10:
                return getStore();
            case 11:
                return getStore();
            case 12:
                return getStore();
            case 13:
                return getStore();
            case 14:
                return getStore();
            default:
                return getStore();
        }
    }
}
