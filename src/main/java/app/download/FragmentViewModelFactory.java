/*
 * Produces the ViewModelProvider.Factory for a view model. It prefers the default factory of the
 * owner resolved from the lazy. It falls back to the fragment's own default factory when the owner
 * does not offer one or returns null.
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





public final class FragmentViewModelFactory extends Lambda implements Function0 {
    public final Fragment fragment;
    /**
     * The owner is resolved only when invoke reads it.
     */
    public final Lazy ownerLazy;

    public FragmentViewModelFactory(StoreFragment fragment, Lazy owner) {
        super(0);
        this.fragment = fragment;
        this.ownerLazy = owner;
    }

    @Override
    public final Object invoke() {
        ViewModelStoreOwner store = (ViewModelStoreOwner) this.ownerLazy.getValue();

        HasDefaultViewModelProviderFactory defaultFactory = store instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) store : null;
        if (defaultFactory != null) {
            ViewModelProvider.Factory factory = defaultFactory.getDefaultViewModelProviderFactory();
            if (factory != null) return factory;
        }
        ViewModelProvider.Factory factory = fragment.getDefaultViewModelProviderFactory();
        // Throws if the fragment's own default factory is null, so this method never returns null.
        Intrinsics.checkNotNullExpressionValue(factory, "defaultViewModelProviderFactory");
        return factory;
    }
}
