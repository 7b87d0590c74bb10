package app.login2;

import androidx.activity.ComponentActivity;

/**
 * The activity's default factory is read on each call, not at construction.
 */
public final class ViewModelFactoryProvider extends p7.l_2 implements o7.a_2 {
    public final ComponentActivity activity;

    public ViewModelFactoryProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}
