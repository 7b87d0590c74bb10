/*
 * Supplies a ViewModelProvider.Factory when invoked. It resolves the owner Lazy, prefers that
 * owner's default factory, and otherwise falls back to the fragment's own default factory. The
 * owner is only read when invoke runs, not at construction.
 */
package ui.character;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

public final class DefaultFactoryProvider extends Lambda implements Function0 {
    
    public final Fragment fragment;
    public final Lazy owner;
    
    public DefaultFactoryProvider(Fragment fragment, Lazy owner) {
        super(0);
        this.fragment = fragment;
        this.owner = owner;
    }
    
    @Override
    public final Object invoke() {
        ViewModelStoreOwner owner = (ViewModelStoreOwner) this.owner.getValue();
        HasDefaultViewModelProviderFactory viewModelFactoryOwner = null;
        if (owner instanceof HasDefaultViewModelProviderFactory) {
            viewModelFactoryOwner = (HasDefaultViewModelProviderFactory) owner;
        }
        ViewModelProvider.Factory factory;
        // The fallback is also taken when the owner implements HasDefaultViewModelProviderFactory
        // but returns a null factory.
        if (viewModelFactoryOwner != null && (factory = viewModelFactoryOwner.getDefaultViewModelProviderFactory()) != null) {
            return factory;
        }
        ViewModelProvider.Factory factory2 = this.fragment.getDefaultViewModelProviderFactory();
        // The Intrinsics check throws if the fragment's factory is null, so invoke never returns
        // null.
        Intrinsics.checkNotNullExpressionValue(factory2, "defaultViewModelProviderFactory");
        return factory2;
    }
}
