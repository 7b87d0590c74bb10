/*
 * Animates a ScrollTextView scroll. Each run reads the next OverScroller position, scrolls the
 * view by the delta clamped to 0 to maxScrollY, and reposts itself on the next animation frame
 * until the scroller finishes. A postScroll call made during run is deferred through pending until
 * run ends.
 */
package widget;

import android.widget.OverScroller;


import java.util.WeakHashMap;

import ltd.finelink.chat.ui.widget.text.ScrollTextView;

public final class ScrollTextRunnable implements Runnable {
    public int lastY;
    public final OverScroller scroller;
    public final ScrollTextView view;
    public boolean animating;
    public boolean pending;

    public ScrollTextRunnable(ScrollTextView scrollTextView) {
        this.view = scrollTextView;
        this.scroller = new OverScroller(scrollTextView.getContext(), scrollTextView.scrollInterpolator);
    }

    public final void postScroll() {
        if (this.animating) {
            this.pending = true;
        } else {
            // Removing first keeps at most one queued callback per view, so repeated calls do not
            // double the scroll speed.
            this.view.removeCallbacks(this);
            this.view.postOnAnimation(this);
        }
    }

    public final void run() {
        this.pending = false;
        this.animating = true;
        OverScroller overScroller = this.scroller;
        // computeScrollOffset returns false once the animation is finished, which ends the repost
        // loop.
        if (overScroller.computeScrollOffset()) {
            int currY = overScroller.getCurrY();
            int i = currY - this.lastY;
            this.lastY = currY;
            ScrollTextView scrollTextView = this.view;
            // An upward delta is limited to the current scrollY, e.g. delta -40 at scrollY 10
            // scrolls -10.
            if (i < 0 && scrollTextView.getScrollY() > 0) {
                scrollTextView.scrollBy(0, Math.max(i, -scrollTextView.getScrollY()));
            } else if (i > 0 && scrollTextView.getScrollY() < scrollTextView.maxScrollY) {
                scrollTextView.scrollBy(0, Math.min(i, scrollTextView.maxScrollY - scrollTextView.getScrollY()));
            }
            postScroll();
        }
        // Cleared before the pending check so the postScroll below actually posts instead of
        // setting pending again.
        this.animating = false;
        if (this.pending) {
            postScroll();
        }
    }
}
