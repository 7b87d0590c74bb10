/*
 * Supplies the ViewModelProvider.Factory for a fragment's view model. When invoked, it resolves
 * the lazily held store owner and uses that owner's default factory if the owner implements
 * HasDefaultViewModelProviderFactory and returns one. Otherwise it falls back to the fragment's
 * own default factory.
 */
package app.llm.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultViewModelFactoryProvider extends Lambda implements Function0 {
    public final Lazy<? extends ViewModelStoreOwner> ownerLazy;
    public final Fragment owner;

    public DefaultViewModelFactoryProvider(Fragment fragment, Lazy<? extends ViewModelStoreOwner> lazy) {
        super(0);
        this.owner = fragment;
        this.ownerLazy = lazy;
    }

    @Override
    public final Object invoke() {
        HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory;
        // getValue computes the lazy owner on first access, so the owner is looked up only when
        // the factory is actually requested, not at construction.
        ViewModelStoreOwner owner = ownerLazy.getValue();
        if (owner instanceof HasDefaultViewModelProviderFactory) {
            hasDefaultViewModelProviderFactory = (HasDefaultViewModelProviderFactory) owner;
        } else {
            hasDefaultViewModelProviderFactory = null;
        }
        if (hasDefaultViewModelProviderFactory != null) {
            ViewModelProvider.Factory result = hasDefaultViewModelProviderFactory.getDefaultViewModelProviderFactory();
            if (result != null) {
                return result;
            }
        }
        // Reached when the owner lacks the default-factory interface or returned null, so a
        // factory is always taken from the fragment in that case.
        ViewModelProvider.Factory defaultViewModelProviderFactory = this.owner.getDefaultViewModelProviderFactory();
        return defaultViewModelProviderFactory;
    }
}
