/*
 * Returns creation extras for a ViewModel from a lazily resolved owner. It gives the owner's
 * default extras when the owner implements HasDefaultViewModelProviderFactory, and the empty
 * extras otherwise.
 */
package app.tts4;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

// 为ViewModel提供创建时的额外参数
public final  class ViewModelExtrasProvider extends Lambda  implements Function0 {
    public final Lazy lazyOwner;

    public ViewModelExtrasProvider(Lazy lazy) {
        super(0);
        lazyOwner = lazy;
    }

    @Override
    public final Object invoke() {
        HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory;
        // The lazy is read on each invoke, so the owner is resolved on first use rather than when
        // this provider is built.
        ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) lazyOwner.getValue();
        if (viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory) {
            hasDefaultViewModelProviderFactory = (HasDefaultViewModelProviderFactory) viewModelStoreOwner;
        } else {
            hasDefaultViewModelProviderFactory = null;
        }
        if (hasDefaultViewModelProviderFactory != null) {
            return hasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras();
        }
        // Owners without the default-factory interface get CreationExtras.Empty rather than null.
        return CreationExtras.Empty.INSTANCE;
    }
}
