package ui.character;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Default view model creation extras from owner.
 */
public final class DefaultCreationExtrasProvider extends Lambda implements Function0 {
    
    /**
     * Lazily resolved owner of the view model.
     */
    public final Lazy owner;
    
    /**
     * @param owner Lazily resolved owner of the view model.
     */
    public DefaultCreationExtrasProvider(Lazy owner) {
        super(0);
        this.owner = owner;
    }
    
    /**
     * Resolve the owner's default creation extras.
     *
     * @return The owner's default creation extras, or empty extras if it has none.
     */
    @Override
    public final Object invoke() {
        // The owner is resolved on each invoke, not at construction, so it must be available by
        // then.
        ViewModelStoreOwner value = (ViewModelStoreOwner) owner.getValue();
        HasDefaultViewModelProviderFactory extras;
        // An owner without a default factory yields CreationExtras.Empty, never null.
        if (value instanceof HasDefaultViewModelProviderFactory) {
            extras = (HasDefaultViewModelProviderFactory) value;
        } else {
            extras = null;
        }
        if (extras != null) {
            return extras.getDefaultViewModelCreationExtras();
        }
        return CreationExtras.Empty.INSTANCE;
    }
}
