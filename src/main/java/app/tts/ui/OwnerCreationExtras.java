/*
 * Supplies the CreationExtras used when a view model is created. It resolves the lazily given
 * ViewModelStoreOwner. When that owner offers default provider settings it returns the owner's
 * default creation extras, and otherwise CreationExtras.Empty. Reading the Lazy inside invoke
 * defers reaching the owner until the extras are needed.
 */
package app.tts.ui;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OwnerCreationExtras extends Lambda<Object> implements Function0<Object> {
    public final Lazy<? extends ViewModelStoreOwner> $ownerLazy;

    public OwnerCreationExtras(Lazy<? extends ViewModelStoreOwner> lazy) {
        super(0);
        this.$ownerLazy = lazy;
    }

    @Override
    public final Object invoke() {
        HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory;
        // The first getValue call triggers the lazy owner's creation.
        ViewModelStoreOwner value = $ownerLazy.getValue();
        if (value instanceof HasDefaultViewModelProviderFactory) {
            hasDefaultViewModelProviderFactory = (HasDefaultViewModelProviderFactory) value;
        } else {
            hasDefaultViewModelProviderFactory = null;
        }
        return hasDefaultViewModelProviderFactory != null ? hasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
    }
}
