package transition;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

import expandable.ExpandableComponent;

public final class ExpandableLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ExpandableBehavior behavior;
    public final int targetState;
    public final View view;
    public final ExpandableComponent expandedComponent;

    public ExpandableLayoutPreDrawListener(ExpandableBehavior behavior, View view, int state, ExpandableComponent expandedComponent) {
        this.behavior = behavior;
        this.view = view;
        this.targetState = state;
        this.expandedComponent = expandedComponent;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so this runs for a single pre-draw only, even when the check below fails.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        // If behavior.a no longer equals targetState when the draw arrives, nothing is called.
        if (behavior.a == targetState) {
            ExpandableComponent component = expandedComponent;
            behavior.w((View) component, view, ((FloatingActionButton) component).q0.a, false);
        }
        // Returning false cancels the current drawing pass.
        return false;
    }
}
