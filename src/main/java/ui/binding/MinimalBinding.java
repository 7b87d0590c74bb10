/*
 * Wraps the activity_minimal layout and keeps only its root. Any child is reached by the caller
 * through getRoot and an ID lookup.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import ltd.finelink.chat.R;

/** A title bar over one FrameLayout, frame_container, that hosts the screen's fragment. */
public final class MinimalBinding implements ViewBinding {
    public final LinearLayout root;

    public MinimalBinding(LinearLayout root) {
        this.root = root;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static MinimalBinding inflate(LayoutInflater inflater) {
        // Throws ClassCastException if the layout's root is not a LinearLayout.
        return new MinimalBinding((LinearLayout) inflater.inflate(R.layout.activity_minimal, null, false));
    }
}
