/*
 * Supplies the ViewModelProvider.Factory for a fragment's view models. It resolves the lazily
 * given owner and returns that owner's default factory when the owner offers one. Otherwise it
 * falls back to the fragment's own default factory. invoke therefore either returns a factory or
 * throws.
 */
package app.tts.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda<Object> implements Function0<Object> {
    public final Fragment $this_viewModelProviderFactoryByDelegate;
    public final Lazy<? extends ViewModelStoreOwner> $ownerLazy;

    public ViewModelFactoryProvider(Fragment fragment, Lazy<? extends ViewModelStoreOwner> lazy) {
        super(0);
        this.$this_viewModelProviderFactoryByDelegate = fragment;
        this.$ownerLazy = lazy;
    }

    @Override
    public final Object invoke() {
        HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory;
        ViewModelStoreOwner value = $ownerLazy.getValue();
        if (value instanceof HasDefaultViewModelProviderFactory) {
            hasDefaultViewModelProviderFactory = (HasDefaultViewModelProviderFactory) value;
        } else {
            hasDefaultViewModelProviderFactory = null;
        }
        if (hasDefaultViewModelProviderFactory != null) {
            // An owner that implements the interface can still return null here, and that case
            // also leads to the fragment fallback.
            ViewModelProvider.Factory defaultViewModelProviderFactory = hasDefaultViewModelProviderFactory.getDefaultViewModelProviderFactory();
            if (defaultViewModelProviderFactory != null) {
                return defaultViewModelProviderFactory;
            }
        }
        // Fall back to the fragment's own factory.
        ViewModelProvider.Factory fragmentFactory = this.$this_viewModelProviderFactoryByDelegate.getDefaultViewModelProviderFactory();
        // Kotlin's null check on the platform call: a null factory from the fragment throws here,
        // named after the property, rather than being returned.
        Intrinsics.checkNotNullExpressionValue(fragmentFactory, "defaultViewModelProviderFactory");
        return fragmentFactory;
    }
}
