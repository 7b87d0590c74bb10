/*
 * Drives a scroll animation on a ScrollMultiAutoCompleteTextView frame by frame. An OverScroller
 * built with the view's interpolator produces positions. Each run applies the change since the
 * previous frame as a scroll clamped to 0 to maxScrollY, then reposts itself while the scroller is
 * still moving. postScroll defers through the pending flag when it is called while run is
 * executing.
 */
package widget;

import android.widget.OverScroller;


import java.util.WeakHashMap;

import ltd.finelink.chat.ui.widget.text.ScrollMultiAutoCompleteTextView;

public final class AutoScrollRunnable implements Runnable {
    public int lastY;
    public final OverScroller scroller;
    public final ScrollMultiAutoCompleteTextView view;
    public boolean animating;
    public boolean pending;

    public AutoScrollRunnable(ScrollMultiAutoCompleteTextView scrollMultiAutoCompleteTextView) {
        this.view = scrollMultiAutoCompleteTextView;
        this.scroller = new OverScroller(scrollMultiAutoCompleteTextView.getContext(), scrollMultiAutoCompleteTextView.scrollInterpolator);
    }

    public final void postScroll() {
        if (this.animating) {
            this.pending = true;
        } else {
            // Removing before posting keeps at most one queued callback, so repeated calls do not
            // run the step twice per frame.
            this.view.removeCallbacks(this);
            this.view.postOnAnimation(this);
        }
    }

    public final void run() {
        // While animating is true, postScroll calls, including the one below, only set pending,
        // and the actual repost happens after the frame's work.
        this.pending = false;
        this.animating = true;
        OverScroller overScroller = this.scroller;
        if (overScroller.computeScrollOffset()) {
            int currY = overScroller.getCurrY();
            // Only the movement since the previous frame is applied, e.g. currY 120 after lastY
            // 100 scrolls by 20.
            int i = currY - this.lastY;
            this.lastY = currY;
            ScrollMultiAutoCompleteTextView scrollMultiAutoCompleteTextView = this.view;
            // Upward moves stop at scrollY 0, e.g. delta -50 at scrollY 30 scrolls only -30;
            // downward moves are capped at maxScrollY - scrollY.
            if (i < 0 && scrollMultiAutoCompleteTextView.getScrollY() > 0) {
                scrollMultiAutoCompleteTextView.scrollBy(0, Math.max(i, -scrollMultiAutoCompleteTextView.getScrollY()));
            } else if (i > 0 && scrollMultiAutoCompleteTextView.getScrollY() < scrollMultiAutoCompleteTextView.maxScrollY) {
                scrollMultiAutoCompleteTextView.scrollBy(0, Math.min(i, scrollMultiAutoCompleteTextView.maxScrollY - scrollMultiAutoCompleteTextView.getScrollY()));
            }
            postScroll();
        }
        this.animating = false;
        if (this.pending) {
            postScroll();
        }
    }
}
