package app.effects;

import android.view.View;
import android.view.ViewGroup;

import b1.A_2;
import b1.O0_2;

import com.google.android.material.search.SearchView;

import app.functional.Callback;

public final class MarginInsetListener implements Callback, A_2 {
    public final int endMargin;
    public final Object params;
    public final int startMargin;

    public MarginInsetListener(Object params, int startMargin, int endMargin) {
        this.params = params;
        this.startMargin = startMargin;
        this.endMargin = endMargin;
    }

    /**
     * Only rejects a null argument.
     */
    @Override
    public final void invoke(Object callback) {
        ((Subject) callback).getClass();
    }

    /**
     * Margins are rebuilt from the fixed startMargin and endMargin on each call instead of being
     * added to the current ones, so repeated inset passes never accumulate.
     */
    @Override
    public final O0_2 r(View view, O0_2 insets) {
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
        int viewTag = SearchView.F0;
        marginParams.leftMargin = insets.b() + startMargin;
        marginParams.rightMargin = insets.c() + endMargin;
        return insets;
    }
}
