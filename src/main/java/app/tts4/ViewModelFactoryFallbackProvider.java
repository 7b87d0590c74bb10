/*
 * Chooses the ViewModel factory for a fragment. It uses the lazily resolved owner's default
 * factory when the owner implements HasDefaultViewModelProviderFactory and returns one, and the
 * fragment's own default factory otherwise.
 */
package app.tts4;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

// 提供ViewModel工厂的回退实现
public final class ViewModelFactoryFallbackProvider extends Lambda implements Function0 {
    public final Fragment fragment;
    public final Lazy ownerLazy;

    public ViewModelFactoryFallbackProvider(Fragment fragment, Lazy lazy) {
        super(0);
        this.fragment = fragment;
        this.ownerLazy = lazy;
    }

    @Override
    public final Object invoke() {
        HasDefaultViewModelProviderFactory viewModelStoreOwner = null;
        ViewModelProvider.Factory viewModelFactory;
        ViewModelStoreOwner viewModelStoreOwner2 = (ViewModelStoreOwner) ownerLazy.getValue();
        if (viewModelStoreOwner2 instanceof HasDefaultViewModelProviderFactory){
            viewModelStoreOwner = (HasDefaultViewModelProviderFactory) viewModelStoreOwner2;
        }
        // The factory is assigned inside the condition, so the empty branch is the success path
        // and only the else branch does work.
        if (viewModelStoreOwner != null
                && (viewModelFactory = viewModelStoreOwner.getDefaultViewModelProviderFactory()) != null) {
        } else {
            viewModelFactory = fragment.getDefaultViewModelProviderFactory();
            // A null fragment factory fails this check instead of being returned.
            Intrinsics.checkNotNullExpressionValue(viewModelFactory, "defaultViewModelProviderFactory");
        }
        return viewModelFactory;
    }
}
