/*
 * Function that takes a Fragment and returns a ListLoadingBinding bound to that fragment's root
 * view. The int is handed to Lambda as the arity.
 */
package app.tts2;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ui.binding.ListLoadingBinding;

public final class FragmentArgsProvider extends Lambda implements Function1 {

    public FragmentArgsProvider(int i) {
        super(i);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Fragment fragment = (Fragment) obj;
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        // requireView throws IllegalStateException if the fragment has no view yet, so this must
        // only run after the view is created.
        return ListLoadingBinding.bind(fragment.requireView());
    }
}
