package ui.character;

import androidx.fragment.app.w_2;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Prefers the owner's default ViewModel factory. Falls back to the fragment's when the owner has
 * none or returns null.
 */
public final class DefaultFactoryProvider extends p7.l_2 implements o7.a_2 {
    
    public final w_2 fragment;
    public final c7.e_2 owner;
    
    public DefaultFactoryProvider(w_2 fragment, c7.e_2 owner) {
        super(0);
        this.fragment = fragment;
        this.owner = owner;
    }
    
    @Override
    public final Object invoke() {
        // The owner is resolved on each call, not at construction.
        ViewModelStoreOwner owner = (ViewModelStoreOwner) this.owner.getValue();
        HasDefaultViewModelProviderFactory viewModelFactoryOwner = null;
        if (owner instanceof HasDefaultViewModelProviderFactory) {
            viewModelFactoryOwner = (HasDefaultViewModelProviderFactory) owner;
        }
        ViewModelProvider.Factory factory;
        if (viewModelFactoryOwner != null && (factory = viewModelFactoryOwner.getDefaultViewModelProviderFactory()) != null) {
            return factory;
        }
        ViewModelProvider.Factory factory2 = this.fragment.getDefaultViewModelProviderFactory();
        n3.c_2.k(factory2, "defaultViewModelProviderFactory");
        return factory2;
    }
}
