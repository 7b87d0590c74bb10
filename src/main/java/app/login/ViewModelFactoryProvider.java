package app.login;

import androidx.activity.ComponentActivity;

import functions.Func0;
import runtime.LambdaBase;

public final class ViewModelFactoryProvider extends LambdaBase implements Func0 {
    public ViewModelFactoryProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    public final ComponentActivity activity;

    /**
     * The factory is fetched on invoke, not at construction, because the activity may not yet be
     * attached to its application.
     */
    @Override
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }


}
