package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import res.StyleableArrays;

public final class h_2 {
    public final a_2 M;
    public final int F;
    public Button k;
    public CharSequence l;
    public Message m;
    public Drawable n;
    public Button o;
    public CharSequence p;
    public Message q;
    public Drawable r;
    public Button s;
    public CharSequence t;
    public Message u;
    public Drawable v;
    public NestedScrollView w;
    public final Context a;
    public final j_2 b;
    public final Window c;
    public int i;
    public ImageView z;
    public int x;
    public int E;
    public TextView A;
    public TextView B;
    public CharSequence e;
    public CharSequence f;
    public View h;
    public AlertController$RecycleListView g_3;
    public ListAdapter D;
    public View C;
    public Drawable y;
    public final f_2 L;
    public boolean j;
    public final int G;
    public final int H;
    public final int I;
    public final int J;
    public final boolean K;
    public final int d;

    /**
     * Depth-first check of whether this view or any descendant accepts text input. Children are
     * scanned last to first, and the scan stops at the first match.
     */
    public static boolean a(View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            while (childCount > 0) {
                childCount--;
                if (a(group.getChildAt(childCount))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 0 shows an indicator and 4 hides it while keeping its space. Each indicator shows only while
     * root can still scroll that way (-1 up, 1 down).
     */
    public static void b(View root, View top, View bottom) {
        int i = 4;
        if (top != null) {
            top.setVisibility(root.canScrollVertically(-1) ? 0 : 4);
        }
        if (bottom != null) {
            if (root.canScrollVertically(1)) {
                i = 0;
            }
            bottom.setVisibility(i);
        }
    }

    /**
     * With no parentPanel the default panel is used, inflated first if it is a stub. Otherwise the
     * default is detached from its parent so it does not remain beside the one returned.
     */
    public static ViewGroup c(View parentPanel, View defaultContentPanel) {
        if (parentPanel == null) {
            if (defaultContentPanel instanceof ViewStub) {
                defaultContentPanel = ((ViewStub) defaultContentPanel).inflate();
            }
            return (ViewGroup) defaultContentPanel;
        }
        if (defaultContentPanel != null) {
            ViewParent parent = defaultContentPanel.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(defaultContentPanel);
            }
        }
        if (parentPanel instanceof ViewStub) {
            parentPanel = ((ViewStub) parentPanel).inflate();
        }
        return (ViewGroup) parentPanel;
    }

    public h_2(Context context, j_2 cancelable, Window window) {
        this.j = false;
        this.x = 0;
        this.E = -1;
        this.M = new a_2(this, 0);
        this.a = context;
        this.b = cancelable;
        this.c = window;
        // Handler in dialog mode. The button messages built in d are targeted at it.
        L = new f_2(cancelable);
        // Every attribute must be read before the recycle below. Index 2 is read but its value is
        // discarded.
        TypedArray ta = context.obtainStyledAttributes(null, StyleableArrays.alertDialog, 0x7f040030, 0);
        F = ta.getResourceId(0, 0);
        ta.getResourceId(2, 0);
        G = ta.getResourceId(4, 0);
        H = ta.getResourceId(5, 0);
        I = ta.getResourceId(7, 0);
        J = ta.getResourceId(3, 0);
        K = ta.getBoolean(6, true);
        d = ta.getDimensionPixelSize(1, 0);
        ta.recycle();
        cancelable.j().g(1);
    }

    /**
     * A null listener leaves the button with no click message. The button's icon is always reset
     * to null, and any other whichButton throws.
     */
    public final void d(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        Message msg = null;
        if (listener != null) {
            msg = L.obtainMessage(whichButton, listener);
        }
        switch (whichButton) {
            case DialogInterface.BUTTON_NEUTRAL:
                t = text;
                u = msg;
                v = null;
                return;
            case DialogInterface.BUTTON_NEGATIVE:
                p = text;
                q = msg;
                r = null;
                return;
            case DialogInterface.BUTTON_POSITIVE:
                l = text;
                m = msg;
                n = null;
                return;
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }
}
