package app.tts4;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Chooses the view model factory. The store owner's default factory wins if it has one; otherwise
 * the fragment's own default factory is used.
 */
public final class ViewModelFactoryLambda extends p7.l_2 implements o7.a_2 {
    public final androidx.fragment.app.w_2 fragment;
    public final c7.e_2 $storeProvider$delegate;

    public ViewModelFactoryLambda(androidx.fragment.app.w_2 fragment, c7.e_2 lazy) {
        super(0);
        this.fragment = fragment;
        this.$storeProvider$delegate = lazy;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        ViewModelProvider.Factory defaultViewModelProviderFactory;
        ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) this.$storeProvider$delegate.getValue();
        HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) viewModelStoreOwner : null;
        // An owner that returns a null factory falls through to the fragment, the same as an owner
        // with no default factory.
        if (hasDefaultViewModelProviderFactory != null && (defaultViewModelProviderFactory = hasDefaultViewModelProviderFactory.getDefaultViewModelProviderFactory()) != null) {
            return defaultViewModelProviderFactory;
        }
        // The fragment's factory is the last resort, and nothing else is tried after it.
        ViewModelProvider.Factory defaultViewModelProviderFactory2 = this.fragment.getDefaultViewModelProviderFactory();
        n3.c_2.k(defaultViewModelProviderFactory2, "defaultViewModelProviderFactory");
        return defaultViewModelProviderFactory2;
    }
}
