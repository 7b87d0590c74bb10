package app.live2d.list;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.Fragment;




import ui.binding.RefreshListBinding;

/**
 * Binds the refresh list layout to the given fragment's view.
 */
public final class FragmentLookup extends Lambda implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        Fragment fragment = (Fragment) obj;
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        // Binds RefreshListBinding to the given fragment's view. An argument that is not a
        // Fragment fails the cast.
        return RefreshListBinding.bind(fragment.requireView());
    }

    public FragmentLookup(int i) {
        super(i);
    }
}
