/*
 * Lazily yields the activity's default ViewModel provider factory, reading it from the held
 * activity each time it is invoked, so callers can defer that lookup until it is needed.
 */
package app.login;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.activity.ComponentActivity;


public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    public ViewModelFactoryProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    public final ComponentActivity activity;

    @Override
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }


}
