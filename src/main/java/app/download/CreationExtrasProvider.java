/*
 * Supplies the CreationExtras used to build a view model. It resolves the owner from the lazy and
 * returns that owner's default creation extras, or CreationExtras.Empty when the owner has no
 * default factory.
 */
package app.download;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;




public final class CreationExtrasProvider extends Lambda implements Function0 {
    public final Lazy owner;

    public CreationExtrasProvider(Lazy lazy) {
        super(0);
        this.owner = lazy;
    }

    @Override
    public final Object invoke() {
        ViewModelStoreOwner store = (ViewModelStoreOwner) this.owner.getValue();

        HasDefaultViewModelProviderFactory defaultFactory = store instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) store : null;

        return defaultFactory != null ? defaultFactory.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
    }
}
