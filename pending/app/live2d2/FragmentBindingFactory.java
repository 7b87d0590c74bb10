package app.live2d2;

import androidx.fragment.app.w_2;

import functions.Function1;

import lambda.Lambda;

import runtime.Intrinsics;

import ui.binding.SpinnerBarBinding;

import viewbinding.ViewBinding;

/**
 * Function1 that binds a SpinnerBarBinding to the view returned by fragment.d0(). Every kind takes
 * the same path.
 */
public final class FragmentBindingFactory extends Lambda implements Function1 {
    public final int kind;

    public FragmentBindingFactory(int kind) {
        super(1);
        this.kind = kind;
    }

    /**
     * A null fragment fails the parameter check before d0 is called.
     */
    public final ViewBinding bindFragment(w_2 fragment) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(fragment, "fragment");
                return SpinnerBarBinding.bind(fragment.d0());
            case 1:
                Intrinsics.checkNotNullParameter(fragment, "fragment");
                return SpinnerBarBinding.bind(fragment.d0());
            default:
                Intrinsics.checkNotNullParameter(fragment, "fragment");
                return SpinnerBarBinding.bind(fragment.d0());
        }
    }

    /**
     * The argument is cast to w_2, so any other type throws ClassCastException before binding.
     */
    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0:
                return bindFragment((w_2) o);
            case 1:
                return bindFragment((w_2) o);
            default:
                return bindFragment((w_2) o);
        }
    }
}
