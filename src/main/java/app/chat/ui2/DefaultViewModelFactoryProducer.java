/*
 * Produces the ViewModelProvider.Factory for a lazily resolved store owner. It uses the owner's
 * default factory when the owner offers a non-null one, and otherwise the fragment's default
 * factory. Calling invoke forces the owner Lazy.
 */
package app.chat.ui2;

import androidx.fragment.app.Fragment;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;





public final class DefaultViewModelFactoryProducer extends Lambda implements Function0 {
   public final Fragment fragment;
   public final Lazy owner;

   public DefaultViewModelFactoryProducer(Fragment fragment, Lazy owner) {
      super(0);
      this.fragment = fragment;
      this.owner = owner;
   }

   public final Object invoke() {
      ViewModelProvider.Factory factory;
      // Reading the Lazy resolves the owner on the first invoke; later invokes reuse the same
      // owner.
      ViewModelStoreOwner storeOwner = (ViewModelStoreOwner)this.owner.getValue();
      HasDefaultViewModelProviderFactory factoryOwner;
      // An owner that does not implement HasDefaultViewModelProviderFactory skips straight to the
      // fragment fallback.
      if(storeOwner instanceof HasDefaultViewModelProviderFactory) {
         factoryOwner = (HasDefaultViewModelProviderFactory)storeOwner;
      } else {
         factoryOwner = null;
      }

      if(factoryOwner != null) {
         factory = factoryOwner.getDefaultViewModelProviderFactory();
         if(factory != null) {
            return factory;
         }
      }

      // Fall back to the fragment's own factory.
      factory = this.fragment.getDefaultViewModelProviderFactory();
      // Asserts that the platform value is non-null before it is returned as the factory.
      Intrinsics.checkNotNullExpressionValue(factory, "defaultViewModelProviderFactory");
      return factory;
   }
}
