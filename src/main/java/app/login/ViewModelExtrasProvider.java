/*
 * Supplies CreationExtras for building a view model. On each call it resolves the lazily supplied
 * store owner. If the owner also provides a default view model factory, its default creation
 * extras are returned; otherwise CreationExtras.Empty is returned.
 */
package app.login;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;


public final class ViewModelExtrasProvider extends Lambda implements Function0 {
    public final Lazy storeOwnerLazy;

    public ViewModelExtrasProvider(final Lazy storeOwnerLazy) {
        super(0);
        this.storeOwnerLazy = storeOwnerLazy;
    }

    @Override
    public final Object invoke() {
        CreationExtras creationExtras;
        // The first call forces the lazy value, so the owner is not resolved until extras are
        // actually requested.
        final ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) storeOwnerLazy.getValue();
        HasDefaultViewModelProviderFactory factory;
        if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
            factory = (HasDefaultViewModelProviderFactory) storeOwner;
        } else {
            factory = null;
        }

        if (factory != null)
            creationExtras = factory.getDefaultViewModelCreationExtras();
        else
            creationExtras = CreationExtras.Empty.INSTANCE;
        return creationExtras;
    }
}
