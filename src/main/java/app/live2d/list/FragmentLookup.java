package app.live2d.list;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.w_2;




import ui.binding.RefreshListBinding;

/**
 * Binds the refresh list layout to the given fragment's view.
 */
public final class FragmentLookup extends Lambda implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        w_2 fragment = (w_2) obj;
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        // Binds RefreshListBinding to the result of d0 on the given fragment. An argument that is
        // not a w_2 fails the cast.
        return RefreshListBinding.bind(fragment.d0());
    }

    public FragmentLookup(int i) {
        super(i);
    }
}
