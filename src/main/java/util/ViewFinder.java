package util;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * Looks up a view binding's child views, id first.
 */
public final class ViewFinder {
    public static View findChildViewById(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
