/*
 * Wraps a ComponentActivity as a no-argument function that, each time it is invoked, returns that
 * activity's default ViewModel provider factory.
 */
package app.voice.login;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelFactoryProvider extends Lambda implements Function0 {
    public final ComponentActivity $this_viewModels;

    public ActivityViewModelFactoryProvider(ComponentActivity componentActivity) {
        super(0);
        this.$this_viewModels = componentActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Nothing is cached, so each call does a fresh lookup on the activity.
        return this.$this_viewModels.getDefaultViewModelProviderFactory();
    }
}
