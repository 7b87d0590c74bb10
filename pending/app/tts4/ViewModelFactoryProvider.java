package app.tts4;

import androidx.activity.ComponentActivity;

// 为ViewModel提供工厂实例
public final class ViewModelFactoryProvider extends p7.l_2 implements o7.a_2 {
    public final ComponentActivity activity;

    public ViewModelFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Returns the activity's own default factory on every call.
        return activity.getDefaultViewModelProviderFactory();
    }
}
