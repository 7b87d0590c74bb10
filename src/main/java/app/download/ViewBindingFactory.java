/*
 * One-argument lambda whose mode picks the job. Mode 0, exposed as FACTORY, fills in a
 * FilePickConfig. Every other mode treats the argument as a Fragment and builds a view binding
 * from its current view. bind looks up each required child by resource id through ViewFinder in a
 * fixed order. It throws NullPointerException at the first one missing, naming that id's resource,
 * and creates the binding object only when every lookup succeeds. Mode 1 yields a PagerBinding,
 * and any other non-zero mode yields a VoiceEditBinding2.
 */
package app.download;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ui.binding.PagerBinding;
import ui.binding.VoiceEditBinding2;

import app.filebrowser.FilePickConfig;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;


import androidx.viewbinding.ViewBinding;




import androidx.viewbinding.ViewBindings;

import ltd.finelink.chat.lib.theme.view.ThemeEditText;
import ltd.finelink.chat.lib.theme.view.ThemeSwitch;
import ltd.finelink.chat.ui.widget.TitleBar;
import ltd.finelink.chat.ui.widget.anima.RotateLoading;
import ltd.finelink.chat.ui.widget.image.CoverImageView;
import ltd.finelink.chat.ui.widget.text.AccentTextView;

public final class ViewBindingFactory extends Lambda implements Function1 {
    /**
     * Shared instance for mode 0, the file-pick configuration. It keeps no state beyond mode, so
     * one instance serves every call.
     */
    public static final ViewBindingFactory FACTORY = new ViewBindingFactory(0);
    /**
     * Fixed at construction. invoke and bind both switch on it, and bind is reached only for
     * non-zero modes.
     */
    public final int mode;

    public ViewBindingFactory(int value) {
        super(1);
        this.mode = value;
    }

    @Override
    public final Object invoke(Object obj) {
        // Mode 1 and the default branch both call bind, which then splits on mode itself.
        switch (this.mode) {
            case 1:
                return bind((Fragment) obj);
            case 0:
                FilePickConfig config = (FilePickConfig) obj;
                // The argument is the receiver of a launch configuration block and is checked for
                // null before it is changed.
                Intrinsics.checkNotNullParameter(config, "$this$launch");
                config.mode = 1;
                // Extensions are listed without the leading dot. Of these five, FilePickCallback
                // imports ird, irz, zip and png (png only for content URIs) and answers txt with
                // its fallback toast.
                config.allowExtensions = new String[]{"txt", "ird", "irz", "zip", "png"};

                return Unit.INSTANCE;
            // Any mode other than 0 and 1 lands here and is bound by the default branch of bind.
            default:
                return bind((Fragment) obj);
        }
    }

    /**
     * Works on the fragment's root view, so it can run only while the fragment has a view.
     * requireView throws IllegalStateException otherwise.
     */
    public final ViewBinding bind(Fragment fragment) {
        int mode = this.mode;
        switch (mode) {
            case 1:
                Intrinsics.checkNotNullParameter(fragment, "fragment");
                View view = fragment.requireView();
                // resId is reassigned before each lookup, so the exception message names the id
                // that was not found.
                int resId = 2131297269;
                TitleBar titleBar = (TitleBar) ViewFinder.findChildView(resId, view);
                // Failing here means a layout missing this child never yields a half-filled
                // binding.
                if (titleBar == null)
                    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(resId));
                resId = 2131297490;
                ViewPager viewPager = (ViewPager) ViewFinder.findChildView(resId, view);
                // ViewPager is looked up after TitleBar, so when both are absent the message names
                // only the TitleBar id.
                if (viewPager == null)
                    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(resId));
                // The root is cast to LinearLayout, so a different root type fails with
                // ClassCastException after the child lookups succeed.
                return new PagerBinding((LinearLayout) view, titleBar, viewPager);
            default:
                Intrinsics.checkNotNullParameter(fragment, "fragment");
                // This branch reuses the view and resId variables declared in the mode 1 branch,
                // which Java's shared switch scope allows.
                view = fragment.requireView();
                resId = 2131296652;
                // Lookups run in ascending id order. When several views are absent, only the first
                // one reached is reported.
                CoverImageView coverImageView = (CoverImageView) ViewFinder.findChildView(resId, view);
                if (coverImageView == null)
                    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(resId));
                resId = 2131296674;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChildView(resId, view);
                if (appCompatImageView == null)
                    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(resId));
                resId = 2131296679;
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewFinder.findChildView(resId, view);
                if (appCompatImageView2 == null)
                    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(resId));
                resId = 2131296701;
                AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewFinder.findChildView(resId, view);
                if (appCompatImageView3 == null)
                    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(resId));
                resId = 2131296813;
                // This child is only checked for presence and is not kept. The layout must still
                // contain it for binding to succeed.
                if ((LinearLayout) ViewFinder.findChildView(resId, view) == null)
                    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(resId));
                resId = 2131296831;
                LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildView(resId, view);
                if (linearLayout == null)
                    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(resId));
                resId = 2131296832;
                // Another presence-only check, like those for two TextViews and one LinearLayout
                // further down. Five of the twenty-three lookups in this branch keep no reference.
                if ((LinearLayout) ViewFinder.findChildView(resId, view) == null)
                    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(resId));
                resId = 2131296834;
                LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findChildView(resId, view);
                if (linearLayout3 == null)
                    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(resId));
                resId = 2131297082;
                // Each lookup casts to the expected widget class. A view with the right id but
                // another type throws ClassCastException instead of the missing-view
                // NullPointerException.
                RotateLoading rotateLoading = (RotateLoading) ViewFinder.findChildView(resId, view);
                if (rotateLoading == null)
                    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(resId));
                resId = 2131297154;
                AppCompatSpinner appCompatSpinner = (AppCompatSpinner) ViewFinder.findChildView(resId, view);
                if (appCompatSpinner == null)
                    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(resId));
                resId = 2131297205;
                ThemeSwitch themeSwitch = (ThemeSwitch) ViewFinder.findChildView(resId, view);
                if (themeSwitch == null)
                    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(resId));
                resId = 2131297272;
                Toolbar toolbar = (Toolbar) ViewFinder.findChildView(resId, view);
                if (toolbar == null)
                    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(resId));
                resId = 2131297316;
                TextView textView = (TextView) ViewFinder.findChildView(resId, view);
                if (textView == null)
                    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(resId));
                resId = 2131297327;
                ThemeEditText themeEditText = (ThemeEditText) ViewFinder.findChildView(resId, view);
                if (themeEditText == null)
                    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(resId));
                resId = 2131297345;
                AccentTextView accentTextView = (AccentTextView) ViewFinder.findChildView(resId, view);
                if (accentTextView == null)
                    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(resId));
                resId = 2131297384;
                ThemeEditText themeEditText2 = (ThemeEditText) ViewFinder.findChildView(resId, view);
                if (themeEditText2 == null)
                    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(resId));
                resId = 2131297387;
                AccentTextView accentTextView2 = (AccentTextView) ViewFinder.findChildView(resId, view);
                if (accentTextView2 == null)
                    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(resId));
                resId = 2131297406;
                ThemeEditText themeEditText3 = (ThemeEditText) ViewFinder.findChildView(resId, view);
                if (themeEditText3 == null)
                    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(resId));
                resId = 2131297420;
                ThemeEditText themeEditText4 = (ThemeEditText) ViewFinder.findChildView(resId, view);
                if (themeEditText4 == null)
                    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(resId));
                resId = 2131297441;
                // Like the checks at the LinearLayouts above, this TextView must exist even though
                // the binding never receives it.
                if ((TextView) ViewFinder.findChildView(resId, view) == null)
                    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(resId));
                resId = 2131297452;
                if ((TextView) ViewFinder.findChildView(resId, view) == null)
                    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(resId));
                resId = 2131297477;
                TextView textView4 = (TextView) ViewFinder.findChildView(resId, view);
                if (textView4 == null)
                    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(resId));
                resId = 2131297499;
                if ((LinearLayout) ViewFinder.findChildView(resId, view) == null)
                    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(resId));
                // The eighteen kept children are passed positionally after the root, which is cast
                // to FrameLayout. Several share a type, such as the four ThemeEditText views, so
                // swapping two of them would still compile.
                return new VoiceEditBinding2((FrameLayout) view, coverImageView, appCompatImageView, appCompatImageView2, appCompatImageView3, linearLayout, linearLayout3, rotateLoading, appCompatSpinner, themeSwitch, toolbar, textView, themeEditText, accentTextView, themeEditText2, accentTextView2, themeEditText3, themeEditText4, textView4);
        }
    }

    /**
     * Wraps ViewBindings.findChildViewById with the id first. It returns null when no view with
     * that id is found under the root, and bind turns that null into its exception.
     */
    private static final class ViewFinder {
        static View findChildView(int id, View rootView) {
            return ViewBindings.findChildViewById(rootView, id);
        }
    }
}
