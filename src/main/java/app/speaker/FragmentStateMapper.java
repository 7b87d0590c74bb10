/*
 * Maps a Fragment to a RefreshListBinding bound to its root view. requireView throws when the
 * fragment has no view, so call this only while the view exists.
 */
package app.speaker;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ui.binding.RefreshListBinding;

public final class FragmentStateMapper extends Lambda implements Function1 {
   @Override
   public final Object invoke(Object value) {
      Fragment fragment = (Fragment) value;
      return RefreshListBinding.bind(fragment.requireView());
   }

   public FragmentStateMapper(int arity) {
      super(arity);
   }
}
