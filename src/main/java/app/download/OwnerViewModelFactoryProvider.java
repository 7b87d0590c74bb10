/*
 * Chooses the factory for a view model in the same order as FragmentViewModelFactory, but for any
 * Fragment. The lazily resolved owner's default factory comes first. The fragment's default
 * factory is used when the owner lacks the interface or yields null.
 */
package app.download;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;





public final class OwnerViewModelFactoryProvider extends Lambda implements Function0 {
    public final Fragment fragment;
    public final Lazy ownerLazy;

    public OwnerViewModelFactoryProvider(Fragment fragment, Lazy lazy) {
        super(0);
        this.fragment = fragment;
        this.ownerLazy = lazy;
    }

    @Override
    public final Object invoke() {
        // getValue initialises the lazy owner on the first call, and later calls reuse the same
        // instance.
        ViewModelStoreOwner store = (ViewModelStoreOwner) this.ownerLazy.getValue();
        HasDefaultViewModelProviderFactory defaultFactory = null;

        if (store instanceof HasDefaultViewModelProviderFactory) {
            defaultFactory = (HasDefaultViewModelProviderFactory) store;
        }

        if (defaultFactory != null) {
            ViewModelProvider.Factory myFactory = defaultFactory.getDefaultViewModelProviderFactory();
            if (myFactory != null) return myFactory;
        }

        ViewModelProvider.Factory myFactory = fragment.getDefaultViewModelProviderFactory();
        // A null fallback factory fails here with an exception instead of being returned.
        Intrinsics.checkNotNullExpressionValue(myFactory, "defaultViewModelProviderFactory");
        return myFactory;
    }
}
