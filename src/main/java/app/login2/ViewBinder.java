/*
 * Holds two one-argument lambdas chosen by $id. Id 0 configures a file picker for audio clips, and
 * the static INSTANCE uses that id. Any other id builds a VoiceEditBinding from a fragment's
 * inflated view by looking up child ids in a fixed order, each lookup nested inside the previous
 * null check. The binding is returned only when all nineteen lookups succeed; otherwise the first
 * failing id is turned into its resource name and thrown.
 */
package app.login2;

import androidx.viewbinding.ViewBindings;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import app.filebrowser.FilePickConfig;

import ltd.finelink.chat.lib.theme.view.ThemeEditText;
import ltd.finelink.chat.ui.widget.anima.RotateLoading;
import ltd.finelink.chat.ui.widget.image.CoverImageView;
import ltd.finelink.chat.ui.widget.text.AccentTextView;

import ui.binding.VoiceEditBinding;

/**
 * The argument type depends on $id: a FilePickConfig for 0 and a Fragment otherwise. Passing the
 * other kind fails the cast.
 */
public final class ViewBinder extends Lambda implements Function1 {
    /**
     * Shared instance with $id 0, the picker configuration.
     */
    public static final ViewBinder INSTANCE = new ViewBinder(0);
    public final int $id;

    public ViewBinder(int i) {
        super(1);
        this.$id = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$id) {
            case 0: {
                // The config is changed in place and Unit is returned.
                FilePickConfig launch = (FilePickConfig) obj;
                Intrinsics.checkNotNullParameter(launch, "$this$launch");
                launch.mode = 1;
                // Extensions are given without dots, and only these five are listed.
                launch.allowExtensions = new String[]{"wav", "mp3", "aac", "opus", "flac"};
                return Unit.INSTANCE;
            }
            default: {
                // requireView throws if the fragment has no view yet, so this must run after the
                // view is created.
                androidx.fragment.app.Fragment viewBindingFragment = (androidx.fragment.app.Fragment) obj;
                Intrinsics.checkNotNullParameter(viewBindingFragment, "fragment");
                View rootView = viewBindingFragment.requireView();
                // Look up each required view; the id of the first missing one is reported
                int i = 2131296652;
                // findChildViewById searches the descendants of rootView, so a view nested at any
                // depth is found, but the root itself is never matched.
                CoverImageView coverImageView = (CoverImageView) ViewBindings.findChildViewById(rootView, 2131296652);
                if (coverImageView != null) {
                    i = 2131296674;
                    AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131296674);
                    if (appCompatImageView != null) {
                        i = 2131296679;
                        AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131296679);
                        if (appCompatImageView2 != null) {
                            i = 2131296701;
                            AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131296701);
                            if (appCompatImageView3 != null) {
                                i = 2131296813;
                                // This view and four others further down are only checked for
                                // presence. They are not passed to the binding.
                                if ((LinearLayout) ViewBindings.findChildViewById(rootView, 2131296813) != null) {
                                    i = 2131296832;
                                    if ((LinearLayout) ViewBindings.findChildViewById(rootView, 2131296832) != null) {
                                        i = 2131296834;
                                        // Unlike the two LinearLayouts before it, this one is kept
                                        // in the binding.
                                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296834);
                                        if (linearLayout != null) {
                                            i = 2131297082;
                                            RotateLoading rotateLoading = (RotateLoading) ViewBindings.findChildViewById(rootView, 2131297082);
                                            if (rotateLoading != null) {
                                                i = 2131297272;
                                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, 2131297272);
                                                if (toolbar != null) {
                                                    i = 2131297316;
                                                    TextView textView = (TextView) ViewBindings.findChildViewById(rootView, 2131297316);
                                                    if (textView != null) {
                                                        i = 2131297327;
                                                        ThemeEditText themeEditText = (ThemeEditText) ViewBindings.findChildViewById(rootView, 2131297327);
                                                        if (themeEditText != null) {
                                                            i = 2131297334;
                                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, 2131297334);
                                                            if (textView2 != null) {
                                                                i = 2131297384;
                                                                // The variable names do not follow lookup order:
                                                                // themeEditText3 is found before themeEditText2, and
                                                                // the constructor takes them in lookup order.
                                                                // Reordering lookups therefore needs a matching
                                                                // change to the argument list.
                                                                ThemeEditText themeEditText3 = (ThemeEditText) ViewBindings.findChildViewById(rootView, 2131297384);
                                                                if (themeEditText3 != null) {
                                                                    i = 2131297387;
                                                                    AccentTextView accentTextView = (AccentTextView) ViewBindings.findChildViewById(rootView, 2131297387);
                                                                    if (accentTextView != null) {
                                                                        i = 2131297406;
                                                                        ThemeEditText themeEditText2 = (ThemeEditText) ViewBindings.findChildViewById(rootView, 2131297406);
                                                                        if (themeEditText2 != null) {
                                                                            i = 2131297441;
                                                                            // Both TextViews checked here are presence-only as
                                                                            // well; their results are dropped after the null
                                                                            // test.
                                                                            if ((TextView) ViewBindings.findChildViewById(rootView, 2131297441) != null) {
                                                                                i = 2131297452;
                                                                                if ((TextView) ViewBindings.findChildViewById(rootView, 2131297452) != null) {
                                                                                    i = 2131297477;
                                                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, 2131297477);
                                                                                    if (textView3 != null) {
                                                                                        i = 2131297499;
                                                                                        // The last check gates the whole binding, so without
                                                                                        // this view nothing is returned even though every
                                                                                        // stored view was found.
                                                                                        if ((LinearLayout) ViewBindings.findChildViewById(rootView, 2131297499)
                                                                                                != null) {
                                                                                            // The root must be a FrameLayout or the cast throws.
                                                                                            // The fourteen stored views follow it in the order
                                                                                            // they were looked up.
                                                                                            return new VoiceEditBinding((FrameLayout) rootView,
                                                                                                    coverImageView, appCompatImageView,
                                                                                                    appCompatImageView2, appCompatImageView3,
                                                                                                    linearLayout, rotateLoading, toolbar,
                                                                                                    textView, themeEditText, textView2,
                                                                                                    themeEditText3, accentTextView,
                                                                                                    themeEditText2, textView3);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // i still holds the id set just before the failing lookup, so the message names
                // that view. A missing Toolbar, for example, gives the name for 2131297272.
                String resourceName = rootView.getResources().getResourceName(i);
                // A NullPointerException is thrown here instead of returning null, so callers
                // never receive a partial binding.
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
    }
}
