/*
 * Sets a view's visibility around an animation: a showing animation makes the view visible when it
 * starts, and a hiding one makes it invisible when it ends, so the view stays on screen throughout
 * either.
 */
package transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final View view;
    public final boolean showing;

    public VisibilityAnimatorListener(boolean showing, View view) {
        this.showing = showing;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!showing) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (showing) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
