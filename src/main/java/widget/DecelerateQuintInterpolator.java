/*
 * Quintic ease-out curve (t-1)^5 + 1, which maps 0 to 0 and 1 to 1, starting fast and slowing
 * down, e.g. t = 0.5 gives 0.96875. Both mode branches compute the same curve; they differ only in
 * which view's SCROLL_STATE they read first.
 */
package widget;

import android.view.animation.Interpolator;

import ltd.finelink.chat.ui.widget.text.ScrollMultiAutoCompleteTextView;

import ltd.finelink.chat.ui.widget.text.ScrollTextView;

public final class DecelerateQuintInterpolator implements Interpolator {
    public final int mode;

    public DecelerateQuintInterpolator(int i) {
        this.mode = i;
    }

    public final float getInterpolation(float f) {
        switch (this.mode) {
            case 0:
                int multiScrollState = ScrollMultiAutoCompleteTextView.SCROLL_STATE;
                float f2 = f - 1.0f;
                return (f2 * f2 * f2 * f2 * f2) + 1.0f;
            default:
                int textScrollState = ScrollTextView.SCROLL_STATE;
                float f3 = f - 1.0f;
                return (f3 * f3 * f3 * f3 * f3) + 1.0f;
        }
    }
}
