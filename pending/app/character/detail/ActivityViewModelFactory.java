package app.character.detail;

import androidx.activity.ComponentActivity;

import o7.a_2;

import p7.l_2;

/**
 * Returns the activity's default ViewModel provider factory, read at each invoke rather than at
 * construction.
 */
public final class ActivityViewModelFactory extends l_2 implements a_2 {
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
