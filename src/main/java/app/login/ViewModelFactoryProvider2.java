/*
 * Supplies the ViewModelProvider.Factory to use for a view model. It prefers the default factory
 * of the lazily resolved store owner, if that owner implements HasDefaultViewModelProviderFactory
 * and returns a non-null factory. Otherwise it falls back to the fragment's own default factory,
 * so an owner without a usable factory still gets one.
 */
package app.login;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;


public final class ViewModelFactoryProvider2 extends Lambda implements Function0 {
    public final Fragment fragment;
    public final Lazy storeOwnerLazy;

    public ViewModelFactoryProvider2(final Fragment fragment, final Lazy storeOwnerLazy) {
        super(0);
        this.fragment = fragment;
        this.storeOwnerLazy = storeOwnerLazy;
    }

    @Override
    public final Object invoke() {
        final ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) storeOwnerLazy.getValue();
        final HasDefaultViewModelProviderFactory owner;
        if (storeOwner instanceof HasDefaultViewModelProviderFactory)
            owner = (HasDefaultViewModelProviderFactory) storeOwner;
        else
            owner = null;

        ViewModelProvider.Factory factory;
        if (owner != null) {
            factory = owner.getDefaultViewModelProviderFactory();
            // A null from the owner is not returned; it falls through to the fragment's factory.
            if (factory != null)
                return factory;
        }

        factory = fragment.getDefaultViewModelProviderFactory();
        // If the fragment also returns null, this throws NullPointerException instead of handing
        // back a null factory.
        Intrinsics.checkNotNullExpressionValue(factory, "defaultViewModelProviderFactory");
        return factory;
    }

}
