package app.ui.delegate;

import R2.p_2;

import Y3.t_2;
import Y3.u_2;
import Y3.w_2;

import ui.binding.TabPagerBinding;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOverlay;

import androidx.appcompat.widget.o1_2;
import androidx.recyclerview.widget.b0_2;

import b1.A_2;
import b1.L0_2;
import b1.O0_2;
import b1.g0_2;

import c1.s_2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.E_2;
import com.google.android.material.internal.H_2;
import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.navigationrail.NavigationRailView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Objects;
import java.util.WeakHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import ltd.finelink.chat.ui.main.MainActivity;

import app.tasks.m0_2;

import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

import t4.a0_2;
import t4.c0_2;

/**
 * One class serving several unrelated roles; {@code mode} selects which behaviour each method uses
 * and {@code target} holds the object that role works on.
 */
public final class MultiModeDelegate implements p_2, u3.b_2, s4.a_2, c4.d_2, W3.c_2, A_2, s_2, H_2,
        com.google.android.material.button.a_2, com.google.android.material.internal.g_2, k.n_2 {

    /**
     * Mode has to agree with the type stored in target. Calling a method meant for a different
     * mode fails with a ClassCastException when target is cast.
     */
    public int mode;

    public Object target;

    public MultiModeDelegate(int mode) {
        this.mode = mode;
    }

    public MultiModeDelegate(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public MultiModeDelegate() {
        this.mode = 12;
        this.target = new a4.f_2(this);
    }

    public MultiModeDelegate(String algorithm, SecretKeySpec key) {
        this.mode = 2;
        // Both a missing algorithm and a failed key init end up as X0.j_2 with code 11, so callers
        // see one exception type from this constructor.
        try {
            Provider provider = r3.c_2.b.a();
            Mac mac;
            try {
                // A null provider from r3.c_2.b falls back to the platform's default provider
                // lookup.
                if (provider == null) {
                    mac = Mac.getInstance(algorithm);
                } else {
                    mac = Mac.getInstance(algorithm, provider);
                }
            } catch (NoSuchAlgorithmException e) {

                throw new X0.j_2(11, e);
            }
            // The Mac is stored before init, but any init failure is rethrown, so no instance is
            // built around an uninitialised Mac. a(), e() and reset() all cast target to Mac and
            // assume this constructor was used.
            this.target = mac;
            mac.init(key);
        } catch (Exception e) {

            throw new X0.j_2(11, e);
        }
    }

    public MultiModeDelegate(MaterialButtonToggleGroup materialButtonToggleGroup) {
        this(materialButtonToggleGroup, 19);
    }

    /**
     * Mode 26 keeps the group's overlay; removeDrawable's default branch removes drawables from
     * it.
     */
    public MultiModeDelegate(ViewGroup group) {
        this.mode = 26;
        this.target = group.getOverlay();
    }

    public static ByteArrayInputStream decodeBase64DataUrl(String dataUrl) {
        // The checks run in order: image scheme, a comma, then a ";base64" header. Only the first
        // comma counts, so a value like "data:image/png,..." is rejected. A null argument fails on
        // startsWith.
        if (!dataUrl.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }
        int commaIndex = dataUrl.indexOf(',');
        if (commaIndex == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }
        String header = dataUrl.substring(0, commaIndex);
        if (!header.endsWith(";base64")) {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }
        // Flag 0 is Base64.DEFAULT. Malformed input makes Base64.decode throw
        // IllegalArgumentException.
        byte[] decode = Base64.decode(dataUrl.substring(commaIndex + 1), 0);
        return new ByteArrayInputStream(decode);
    }

    @Override
    public final byte[] a() {
        return ((Mac) this.target).doFinal();
    }

    @Override
    public final String[] b() {
        return ((WebViewProviderFactoryBoundaryInterface) this.target).getSupportedFeatures();
    }

    @Override
    public final O0_2 c(View view, O0_2 windowInsets, b0_2 padding) {
        switch (this.mode) {
            case 18:
                int bottomPadding = padding.e;
                // Insets are added on top of the padding passed in, not substituted for it. The
                // insets are returned unconsumed, so children still receive them.
                padding.e = windowInsets.a() + bottomPadding;
                WeakHashMap weakHashMap = g0_2.a;
                boolean isRtl = view.getLayoutDirection() == 1;
                int leftInset = windowInsets.b();
                int rightInset = windowInsets.c();
                // In RTL the right inset is added to start padding and the left inset to end
                // padding. For example, left 10 and right 20 in RTL give start +20 and end +10.
                padding.b += isRtl ? rightInset : leftInset;
                padding.d += isRtl ? leftInset : rightInset;
                view.setPaddingRelative(padding.b, padding.c, padding.d, padding.e);
                return windowInsets;
            default:
                U0.d_2 insets = windowInsets.a.f(7);
                NavigationRailView navigationRailView = (NavigationRailView) this.target;
                Boolean topSetting = navigationRailView.k0;
                // Each edge has its own nullable override; null falls back to
                // getFitsSystemWindows(). The same rule repeats for the bottom and start edges.
                boolean applyTop = topSetting != null ? topSetting.booleanValue() : navigationRailView.getFitsSystemWindows();
                if (applyTop) {
                    padding.c += insets.b;
                }
                NavigationRailView navigationRailView2 = (NavigationRailView) this.target;
                Boolean bottomSetting = navigationRailView2.l0;
                boolean applyBottom = bottomSetting != null ? bottomSetting.booleanValue() : navigationRailView2.getFitsSystemWindows();
                if (applyBottom) {
                    padding.e += insets.d;
                }
                NavigationRailView navigationRailView3 = (NavigationRailView) this.target;
                Boolean startSetting = navigationRailView3.m0;
                boolean applyStart = startSetting != null ? startSetting.booleanValue() : navigationRailView3.getFitsSystemWindows();
                if (applyStart) {
                    if (r3.d_2.B(view)) {
                        padding.b += insets.c;
                    } else {
                        padding.b += insets.a;
                    }
                }
                int start = padding.b;
                int top = padding.c;
                int end = padding.d;
                int bottom = padding.e;
                WeakHashMap weakHashMap2 = g0_2.a;
                view.setPaddingRelative(start, top, end, bottom);
                return windowInsets;
        }
    }

    @Override
    public final Object create() {
        switch (this.mode) {
            case 5:
                m0_2 args = (m0_2) this.target;
                return new Y3.l_2((c.a_2) args.c, (a1.c_2) args.d);
            case 6:
                o1_2 jobArgs = (o1_2) this.target;
                return new t_2(
                        (b4.c_2) jobArgs.a,
                        (b4.c_2) jobArgs.b,
                        (b4.c_2) jobArgs.c,
                        (b4.c_2) jobArgs.d,
                        (u_2) jobArgs.e,
                        (w_2) jobArgs.f,
                        (a1.c_2) jobArgs.g
                );
            default:
                try {
                    // SHA-256 must be present on every Java platform, so this catch is not
                    // expected to run.
                    return new a4.i_2(MessageDigest.getInstance("SHA-256"));
                } catch (NoSuchAlgorithmException e) {

                    throw new RuntimeException(e);
                }
        }
    }

    @Override
    public final void e(int len, byte[] buf) {
        ((Mac) this.target).update(buf, 0, len);
    }

    @Override
    public final boolean f(View child) {
        if (((SwipeDismissBehavior) this.target).w(child)) {
            WeakHashMap weakHashMap = g0_2.a;
            boolean isRtl = child.getLayoutDirection() == 1;
            int direction = ((SwipeDismissBehavior) this.target).A;
            // Offset is the child's own width, negative (toward the left) when direction 0 meets
            // RTL or direction 1 meets LTR. For example, a 300 px child with direction 0 in LTR
            // moves +300. Together with alpha 0 this leaves it off-screen and invisible before the
            // listener runs.
            int offset = (direction == 0 && isRtl) || (direction == 1 && !isRtl) ? -child.getWidth() : child.getWidth();
            child.offsetLeftAndRight(offset);
            child.setAlpha(0.0f);
            U4.g_2 listener = ((SwipeDismissBehavior) this.target).b;
            if (listener != null) {
                listener.a(child);
            }
            return true;
        }
        return false;
    }

    @Override
    public final DropDataContentProviderBoundaryInterface getDropDataProvider() {
        // The raw provider object is wrapped by Va.a_2.b into the typed boundary interface.
        // getStatics and getWebkitToCompatConverter follow the same pattern.
        return (DropDataContentProviderBoundaryInterface) Va.a_2.b(
                DropDataContentProviderBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) this.target).getDropDataProvider());
    }

    @Override
    public final StaticsBoundaryInterface getStatics(
    ) {
        return (StaticsBoundaryInterface) Va.a_2.b(
                StaticsBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) this.target).getStatics());
    }

    @Override
    public final WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter()
    {
        return (WebkitToCompatConverterBoundaryInterface) Va.a_2.b(
                WebkitToCompatConverterBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) this.target).getWebkitToCompatConverter());
    }

    public final void removeDrawable(Drawable who) {
        switch (this.mode) {
            case 25:
                E_2 overlayGroup = (E_2) this.target;
                ArrayList arrayList = overlayGroup.a;
                if (arrayList != null) {
                    // Removal invalidates the drawable's old bounds and clears its callback, so
                    // the group stops being told about later redraws of it.
                    arrayList.remove(who);
                    overlayGroup.invalidate(who.getBounds());
                    who.setCallback(null);
                    if (overlayGroup.getChildCount() == 0) {
                        ArrayList arrayList2 = overlayGroup.a;
                        if (arrayList2 == null || arrayList2.size() == 0) {
                            overlayGroup.b = true;
                            throw null;
                        }
                    }
                }
                break;
            default:
                ((ViewOverlay) this.target).remove(who);
                break;
        }
    }

    @Override
    public final boolean n(k.p_2 menu, MenuItem menuItem) {
        boolean handled = false;
        switch (this.mode) {
            case 27:
                com.google.android.material.navigation.h_2 reselectListener = ((NavigationBarView) this.target).b0;
                // The reselect branch runs only when a reselect listener exists and the tapped
                // item is already selected. It reports the event as handled without calling the
                // select listener.
                if (reselectListener == null || menuItem.getItemId() != ((NavigationBarView) this.target).getSelectedItemId()) {
                    com.google.android.material.navigation.i_2 selectListener = ((NavigationBarView) this.target).A;
                    if (selectListener != null) {
                        MainActivity mainActivity = (MainActivity) selectListener;
                        TabPagerBinding binding = mainActivity.getBinding();
                        int itemId = menuItem.getItemId();
                        final Integer[] viewPagerPositionMap = mainActivity.pageOrder;
                        // Item ids other than these two still return true, but the page stays
                        // where it is. setCurrentItem with false switches pages without smooth
                        // scrolling.
                        if (itemId == 2131296930) {
                            binding.pager.setCurrentItem(d7.o_2.p0(viewPagerPositionMap, Integer.valueOf(0)), false);

                        } else if (itemId == 2131296915) {
                            binding.pager.setCurrentItem(d7.o_2.p0(viewPagerPositionMap, Integer.valueOf(mainActivity.alternatePage)), false);

                        }
                        // The event is handled only when a select listener exists; otherwise false
                        // is returned.
                        handled = true;
                    }
                } else {
                    ((MainActivity) ((NavigationBarView) this.target).b0).getClass();
                    handled = true;

                }
                break;
            default:
                NavigationView navigationView = (NavigationView) this.target;
                navigationView.getClass();
                break;
        }
        return handled;
    }

    @Override
    public final void p(
            k.p_2 menu) {
    }

    @Override
    public final O0_2 r(View view, O0_2 windowInsets) {
        O0_2 windowInsetsCompat;
        O0_2 collapsingInsets;
        L0_2 impl = windowInsets.a;
        switch (this.mode) {
            case 15:
                AppBarLayout appBarLayout = (AppBarLayout) this.target;
                appBarLayout.getClass();
                WeakHashMap weakHashMap = g0_2.a;
                if (appBarLayout.getFitsSystemWindows()) {
                    windowInsetsCompat = windowInsets;
                } else {
                    windowInsetsCompat = null;
                }
                // Objects.equals also treats two nulls as equal, so unchanged insets cause no
                // relayout. Insets are stored as null when the bar does not fit system windows.
                if (!Objects.equals(appBarLayout.f0, windowInsetsCompat)) {
                    appBarLayout.f0 = windowInsetsCompat;
                    boolean willNotDraw = false;
                    // Drawing stays on only when x0 is set and the top inset is positive.
                    if (!(appBarLayout.x0 != null) || appBarLayout.getTopInset() <= 0) {
                        willNotDraw = true;
                    }
                    appBarLayout.setWillNotDraw(willNotDraw);
                    appBarLayout.requestLayout();
                }
                return windowInsets;
            case 16:
                CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) this.target;
                collapsingToolbarLayout.getClass();
                WeakHashMap weakHashMap1 = g0_2.a;
                if (collapsingToolbarLayout.getFitsSystemWindows()) {
                    collapsingInsets = windowInsets;
                } else {
                    collapsingInsets = null;
                }
                if (!Objects.equals(collapsingToolbarLayout.C0, collapsingInsets)) {
                    collapsingToolbarLayout.C0 = collapsingInsets;
                    collapsingToolbarLayout.requestLayout();
                }
                return impl.c();
            default:
                if (((ScrimInsetsFrameLayout) this.target).b == null) {
                    ((ScrimInsetsFrameLayout) this.target).b = new Rect();
                }
                ((ScrimInsetsFrameLayout) this.target).b.set(
                        windowInsets.b(), windowInsets.d(), windowInsets.c(), windowInsets.a());
                ((ScrimInsetsFrameLayout) this.target).e(windowInsets);
                boolean willNotDraw = impl.j().equals(U0.d_2.e) || ((ScrimInsetsFrameLayout) this.target).a == null;
                ((ScrimInsetsFrameLayout) this.target).setWillNotDraw(willNotDraw);
                View view2 = (ScrimInsetsFrameLayout) this.target;
                WeakHashMap weakHashMap3 = g0_2.a;
                view2.postInvalidateOnAnimation();
                return impl.c();
        }
    }

    @Override
    public final void reset(
    ) {
        ((Mac) this.target).reset();
    }

    @Override
    public final boolean y(Object data, File file, W3.m_2 options) {
        InputStream inputStream = (InputStream) data;
        Z3.h_2 arrayPool = (Z3.h_2) this.target;
        // The 64 KiB buffer comes from the pool and is handed back in finally on both success and
        // failure. It must not be used after this method returns.
        byte[] buffer = (byte[]) arrayPool.c(65536, byte[].class);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            // The stream is closed here so that a failing close counts as a failure. The second
            // close in finally only covers the exception path.
            outputStream.close();
            success = true;
        } catch (IOException e) {
            // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled
            // for this tag.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {

                }
            }
            ((Z3.h_2) this.target).g(buffer);
        }
        return success;
    }

    @Override
    public final String toString() {
        switch (this.mode) {
            case 14:
                c0_2 node = (a0_2) this.target;
                // A null node gives an empty string. Otherwise the text looks like <div id="x">
                // when o() is "div" and c is "x".
                return node != null ? U0.a_2.l("<", node.o(), " id=\"", ((a0_2) this.target).c, "\">") : "";
            default:
                return super.toString();
        }
    }

}
