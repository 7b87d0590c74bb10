/*
 * A Runnable that scrolls the held ScrollView to its bottom with fullScroll(FOCUS_DOWN); mode 0
 * and every other mode do the same.
 */
package app.chat.ui2;

import android.view.View;
import android.widget.ScrollView;

public final class ScrollToBottom implements Runnable {
  public final int mode;
  public final ScrollView $scroll;

  public ScrollToBottom(ScrollView scrollView, int i) {
    this.mode = i;
    this.$scroll = scrollView;
  }

  @Override
  public final void run() {
    switch (this.mode) {
      case 0:
        this.$scroll.fullScroll(View.FOCUS_DOWN);
        return;
      default:
        this.$scroll.fullScroll(View.FOCUS_DOWN);
        return;
    }
  }
}
