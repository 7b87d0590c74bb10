/*
 * One-argument function that binds a SpinnerBarBinding to a fragment's already created view. Every
 * kind takes the same path, so the kind value does not change the result. invoke only casts its
 * argument to Fragment and forwards it to bindFragment.
 */
package app.live2d2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.Fragment;




import ui.binding.SpinnerBarBinding;

import androidx.viewbinding.ViewBinding;

public final class FragmentBindingFactory extends Lambda implements Function1 {
    public final int kind;

    public FragmentBindingFactory(int kind) {
        // Arity 1 matches Function1's single argument.
        super(1);
        this.kind = kind;
    }

    public final ViewBinding bindFragment(Fragment fragment) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(fragment, "fragment");
                // requireView throws if the fragment's view has not been created yet or has
                // already been destroyed, so this may only run while the view exists.
                return SpinnerBarBinding.bind(fragment.requireView());
            case 1:
                Intrinsics.checkNotNullParameter(fragment, "fragment");
                return SpinnerBarBinding.bind(fragment.requireView());
            default:
                Intrinsics.checkNotNullParameter(fragment, "fragment");
                return SpinnerBarBinding.bind(fragment.requireView());
        }
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0:
                return bindFragment((Fragment) o);
            case 1:
                return bindFragment((Fragment) o);
            default:
                return bindFragment((Fragment) o);
        }
    }
}
