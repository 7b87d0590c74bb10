package ui.binding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import ltd.finelink.chat.R;

/** A single FrameLayout, frame_container, that hosts the screen's fragment. */
public final class MinimalBinding implements ViewBinding {
    public final FrameLayout root;

    public MinimalBinding(FrameLayout root) {
        this.root = root;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static MinimalBinding inflate(LayoutInflater inflater) {
        return new MinimalBinding((FrameLayout) inflater.inflate(R.layout.activity_minimal, null, false));
    }
}
