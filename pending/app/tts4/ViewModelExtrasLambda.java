package app.tts4;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Supplies creation extras for a view model from the lazily resolved store owner.
 */
public final class ViewModelExtrasLambda extends p7.l_2 implements o7.a_2 {
    public final c7.e_2 $storeProvider$delegate;

    public ViewModelExtrasLambda(c7.e_2 lazy) {
        super(0);
        this.$storeProvider$delegate = lazy;
    }

    @Override
    public final CreationExtras invoke() {
        // Reading the value forces the lazy store owner into existence.
        ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) this.$storeProvider$delegate.getValue();
        HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = null;
        // An owner without a default factory contributes no extras, so CreationExtras.Empty is
        // returned rather than null.
        if (viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory) {
            hasDefaultViewModelProviderFactory = (HasDefaultViewModelProviderFactory) viewModelStoreOwner;
        }
        if (hasDefaultViewModelProviderFactory != null) {
            return hasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras();
        }
        return CreationExtras.Empty.INSTANCE;
    }
}
