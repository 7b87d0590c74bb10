/*
 * A no-argument function that, each time it is invoked, asks the captured activity for its default
 * ViewModel provider factory instead of fetching it when the function is built.
 */
package app.character.detail;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.activity.ComponentActivity;



public final class ActivityViewModelFactory extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public ActivityViewModelFactory(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}
