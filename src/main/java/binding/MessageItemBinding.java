package binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import ltd.finelink.chat.ui.widget.text.ScrollTextView;

/**
 * A row of the chat's history list (message_item): b expand arrow, c AI image, d user image,
 * e playing bar, f voice icon, g AI row, h think header, i user row, j AI text, k AI name,
 * l user name, m think text, n user text.
 */
public final class MessageItemBinding implements ViewBinding {
    public final LinearLayout root;

    public final AppCompatImageView b;

    public final ImageView c;

    public final ImageView d;

    public final ProgressBar e;

    public final ImageView f;

    public final LinearLayout g;

    public final LinearLayout h;

    public final LinearLayout i;

    public final TextView j;

    public final TextView k;

    public final TextView l;

    public final ScrollTextView m;

    public final TextView n;

    /** The voice icon (f) and playing bar (e) under their layout names. */
    public final ImageView ivAvgVoice;

    public final ProgressBar ivAvgPlay;

    public MessageItemBinding(LinearLayout root, AppCompatImageView b, ImageView c, ImageView d, ProgressBar e, ImageView f, LinearLayout g,
            LinearLayout h, LinearLayout i, TextView j, TextView k, TextView l, ScrollTextView m, TextView n) {
        this.root = root;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.ivAvgVoice = f;
        this.ivAvgPlay = e;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
