/*
 * Supplies the CreationExtras used when creating a view model. When invoked, it resolves the
 * lazily held owner and returns that owner's default creation extras if it implements
 * HasDefaultViewModelProviderFactory, otherwise the empty extras.
 */
package app.llm.ui;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelCreationExtras extends Lambda implements Function0 {
    public final Lazy<? extends ViewModelStoreOwner> ownerLazy;

    public ViewModelCreationExtras(Lazy<? extends ViewModelStoreOwner> ownerLazy) {
        super(0);
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final Object invoke() {
        // The lazy owner is resolved on the first invoke, not when this provider is built.
        ViewModelStoreOwner owner = ownerLazy.getValue();
        HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = owner instanceof HasDefaultViewModelProviderFactory ?
                (HasDefaultViewModelProviderFactory) owner : null;

        // An owner without the interface gets CreationExtras.Empty, so the result is never null.
        return hasDefaultViewModelProviderFactory != null ?
                hasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
    }
}
