package app.ui.holder;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.y0_2;


import viewbinding.ViewBinding;

public final class BindingViewHolder extends y0_2 {
    public final ViewBinding binding;

    public BindingViewHolder(ViewBinding binding) {
        // super must run first, so a null binding fails inside getRoot before the explicit null
        // check is reached.
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
    }
}
