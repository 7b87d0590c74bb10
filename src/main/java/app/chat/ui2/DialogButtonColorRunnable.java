/*
 * Recolours an AlertDialog's text once it runs, choosing by action how many buttons it touches.
 * Action 0 takes one button and passes it, with the decor view, to
 * ChatSettingActivity.applyTextColor. Every other action takes two buttons and uses
 * applyTextColorExcept. In both cases the shared helper runs first, and the fetched buttons are
 * then given their own colour value, which is the one they keep.
 */
package app.chat.ui2;

import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.internal.Intrinsics;
import ltd.finelink.chat.ui.chat.ChatSettingActivity;
import ltd.finelink.chat.ui.chat.Live2dChatActivity;

public final class DialogButtonColorRunnable implements Runnable {
    public final int action;
    public final AlertDialog dialog;

    public DialogButtonColorRunnable(AlertDialog alertDialog, int i) {
        this.action = i;
        this.dialog = alertDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        AlertDialog dialog = this.dialog;
        switch (i) {
            case 0:
                int i2 = ChatSettingActivity.INITIAL_ZERO;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // getButton returns null when the dialog has no such button or has not been
                // created yet, hence the null check before each use.
                Button button = dialog.getButton(-2);
                Window window = dialog.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        // Without a window or decor view the helper is skipped, but the button
                        // colour below is still applied.
                        ChatSettingActivity.applyTextColor(button, -1906448, decorView);
                    }
                }
                if (button != null) {
                    button.setTextColor(-5796870);
                    break;
                }
                break;
            case 1:
                int i3 = ChatSettingActivity.INITIAL_ZERO;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Button button2 = dialog.getButton(-1);
                Button button3 = dialog.getButton(-2);
                Window window2 = dialog.getWindow();
                if (window2 != null) {
                    View decorView2 = window2.getDecorView();
                    if (decorView2 != null) {
                        ChatSettingActivity.applyTextColorExcept(button2, button3, -1906448, decorView2);
                    }
                }
                if (button2 != null) {
                    button2.setTextColor(-5796870);
                }
                if (button3 != null) {
                    button3.setTextColor(-5796870);
                    break;
                }
                break;
            case 2:
                // This case reads Live2dChatActivity's static field instead of
                // ChatSettingActivity's, but its recolouring is the same as case 1 and the
                // default.
                int i4 = Live2dChatActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Button button4 = dialog.getButton(-1);
                Button button5 = dialog.getButton(-2);
                Window window3 = dialog.getWindow();
                if (window3 != null) {
                    View decorView3 = window3.getDecorView();
                    if (decorView3 != null) {
                        ChatSettingActivity.applyTextColorExcept(button4, button5, -1906448, decorView3);
                    }
                }
                if (button4 != null) {
                    button4.setTextColor(-5796870);
                }
                if (button5 != null) {
                    button5.setTextColor(-5796870);
                    break;
                }
                break;
            default:
                // Any action above 2 lands here, with the same two-button handling.
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Button button6 = dialog.getButton(-1);
                Button button7 = dialog.getButton(-2);
                Window window4 = dialog.getWindow();
                if (window4 != null) {
                    View decorView4 = window4.getDecorView();
                    if (decorView4 != null) {
                        ChatSettingActivity.applyTextColorExcept(button6, button7, -1906448, decorView4);
                    }
                }
                if (button6 != null) {
                    button6.setTextColor(-5796870);
                }
                if (button7 != null) {
                    button7.setTextColor(-5796870);
                    break;
                }
                break;
        }
    }
}
