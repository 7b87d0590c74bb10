/*
 * A zero-argument function that returns the wrapped activity's default ViewModelProvider.Factory
 * on each call, so code expecting a Function0 can fetch the factory when it needs it.
 */
package app.browser;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.activity.ComponentActivity;

public final class DefaultViewModelFactoryProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public DefaultViewModelFactoryProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override // Function0
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}
