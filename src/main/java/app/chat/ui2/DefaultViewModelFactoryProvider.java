/*
 * Wraps a ComponentActivity in a zero-argument Kotlin function whose invoke returns that
 * activity's default ViewModel factory at call time, so code expecting a Function0 supplier gets
 * the factory lazily.
 */
package app.chat.ui2;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultViewModelFactoryProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public DefaultViewModelFactoryProvider(ComponentActivity activity2) {
        super(0);
        activity = activity2;
    }

    
    @Override
    public final Object invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
