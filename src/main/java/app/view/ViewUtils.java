package app.view;

import android.content.Context;
import android.view.View;

import theme.ThemeColors;

/** Visibility helpers of the editors and dialogs. */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static int getAccentColor(Context context) {
        return ThemeColors.accentColor(context);
    }

    public static void makeVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void makeGone(View view) {
        view.setVisibility(View.GONE);
    }

    public static void setGone(View view) {
        view.setVisibility(View.GONE);
    }

    /** VISIBLE when visible is true, else INVISIBLE: the view keeps its room. */
    public static void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** GONE when gone is true, else VISIBLE. */
    public static void setGoneOrVisible(View view, boolean gone) {
        view.setVisibility(gone ? View.GONE : View.VISIBLE);
    }
}
