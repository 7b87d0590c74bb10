/*
 * Extends Material's BaseTransientBottomBar, passing the context, parent, content and callback
 * layouts straight to it, and caches the system AccessibilityManager taken from the parent view's
 * context.
 */
package app.snackbar;

import android.content.Context;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class CustomSnackbar extends BaseTransientBottomBar {
    /**
     * Theme attribute resource ids, kept here as raw numbers.
     */
    public static final int[] THEME_ATTRS = {2130969722, 2130969724};
    public boolean paused;
    public final AccessibilityManager accessibilityManager;

    public CustomSnackbar(Context context, ViewGroup parent, SnackbarContentLayout content, SnackbarContentLayout contentViewCallback) {
        super(context, parent, content, contentViewCallback);
        this.accessibilityManager = (AccessibilityManager) parent.getContext().getSystemService("accessibility");
    }
}
