package app.live2d.list;

import androidx.fragment.app.w_2;

import n3.c_2;

import o7.k_2;

import p7.l_2;

import ui.binding.RefreshListBinding;

/**
 * Binds the refresh list layout to the given fragment's view.
 */
public final class FragmentLookup extends l_2 implements k_2 {

    @Override
    public final Object invoke(Object obj) {
        w_2 fragment = (w_2) obj;
        c_2.l(fragment, "fragment");
        // Binds RefreshListBinding to the result of d0 on the given fragment. An argument that is
        // not a w_2 fails the cast.
        return RefreshListBinding.bind(fragment.d0());
    }

    public FragmentLookup(int i) {
        super(i);
    }
}
