/*
 * Chooses the ViewModelProvider.Factory for a view model: the store owner's default factory when
 * the owner provides one, otherwise the fragment's own default factory. The owner is read through
 * a Lazy when invoke runs, not at construction.
 */
package app.tts4;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

public final class ViewModelFactoryLambda extends Lambda implements Function0 {
    public final androidx.fragment.app.Fragment fragment;
    public final Lazy $storeProvider$delegate;

    public ViewModelFactoryLambda(androidx.fragment.app.Fragment fragment, Lazy lazy) {
        super(0);
        this.fragment = fragment;
        this.$storeProvider$delegate = lazy;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        ViewModelProvider.Factory defaultViewModelProviderFactory;
        ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) this.$storeProvider$delegate.getValue();
        HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) viewModelStoreOwner : null;
        // Both conditions are needed: an owner without HasDefaultViewModelProviderFactory, or one
        // whose factory is null, falls through to the fragment's factory.
        if (hasDefaultViewModelProviderFactory != null && (defaultViewModelProviderFactory = hasDefaultViewModelProviderFactory.getDefaultViewModelProviderFactory()) != null) {
            return defaultViewModelProviderFactory;
        }
        ViewModelProvider.Factory defaultViewModelProviderFactory2 = this.fragment.getDefaultViewModelProviderFactory();
        // A null fragment factory throws here instead of being returned.
        Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory2, "defaultViewModelProviderFactory");
        return defaultViewModelProviderFactory2;
    }
}
