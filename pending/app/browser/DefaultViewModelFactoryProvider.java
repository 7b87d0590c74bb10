package app.browser;

import androidx.activity.ComponentActivity;

public final class DefaultViewModelFactoryProvider extends p7.l_2 implements o7.a_2 {
    public final ComponentActivity activity;

    public DefaultViewModelFactoryProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override // o7.a_2
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}
