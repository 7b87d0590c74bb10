package app.login2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import app.filebrowser.FileBrowserOptions;

import ltd.finelink.chat.lib.theme.view.ThemeEditText;
import ltd.finelink.chat.ui.widget.anima.RotateLoading;
import ltd.finelink.chat.ui.widget.image.CoverImageView;
import ltd.finelink.chat.ui.widget.text.AccentTextView;

import ui.binding.VoiceEditBinding;

/**
 * Two functions in one class, chosen by $id. 0 configures the audio file browser, and INSTANCE
 * uses it. Any other value builds a VoiceEditBinding from a fragment's root view.
 */
public final class ViewBinder extends p7.l_2 implements o7.k_2 {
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
                FileBrowserOptions launch = (FileBrowserOptions) obj;
                n3.c_2.l(launch, "$this$launch");
                launch.mode = 1;
                // Extensions are listed lowercase and without a leading dot. Whatever is picked is
                // converted to WAV in AudioPickCallback.
                launch.extensions = new String[]{"wav", "mp3", "aac", "opus", "flac"};
                return c7.p_2.a;
            }
            default: {
                androidx.fragment.app.w_2 viewBindingFragment = (androidx.fragment.app.w_2) obj;
                n3.c_2.l(viewBindingFragment, "fragment");
                // The root is cast to FrameLayout at the end. A layout with another root type
                // fails there with ClassCastException, not with the missing-view error.
                View rootView = viewBindingFragment.d0();
                // Look up each required view; the id of the first missing one is reported
                int i = 2131296652;
                // i always holds the id currently being looked up, so a null at any level falls
                // through with exactly that id. A new view needs both its own assignment to i and
                // its own nested check.
                CoverImageView coverImageView = (CoverImageView) w.p_2.o(2131296652, rootView);
                if (coverImageView != null) {
                    i = 2131296674;
                    AppCompatImageView appCompatImageView = (AppCompatImageView) w.p_2.o(2131296674, rootView);
                    if (appCompatImageView != null) {
                        i = 2131296679;
                        AppCompatImageView appCompatImageView2 = (AppCompatImageView) w.p_2.o(2131296679, rootView);
                        if (appCompatImageView2 != null) {
                            i = 2131296701;
                            AppCompatImageView appCompatImageView3 = (AppCompatImageView) w.p_2.o(2131296701, rootView);
                            if (appCompatImageView3 != null) {
                                i = 2131296813;
                                // Several views are only checked for presence and not kept: this
                                // one, 2131296832, 2131297441, 2131297452 and 2131297499. The
                                // layout must still contain them.
                                if ((LinearLayout) w.p_2.o(2131296813, rootView) != null) {
                                    i = 2131296832;
                                    if ((LinearLayout) w.p_2.o(2131296832, rootView) != null) {
                                        i = 2131296834;
                                        LinearLayout linearLayout = (LinearLayout) w.p_2.o(2131296834, rootView);
                                        if (linearLayout != null) {
                                            i = 2131297082;
                                            RotateLoading rotateLoading = (RotateLoading) w.p_2.o(2131297082, rootView);
                                            if (rotateLoading != null) {
                                                i = 2131297272;
                                                Toolbar toolbar = (Toolbar) w.p_2.o(2131297272, rootView);
                                                if (toolbar != null) {
                                                    i = 2131297316;
                                                    TextView textView = (TextView) w.p_2.o(2131297316, rootView);
                                                    if (textView != null) {
                                                        i = 2131297327;
                                                        ThemeEditText themeEditText = (ThemeEditText) w.p_2.o(2131297327,
                                                                rootView);
                                                        if (themeEditText != null) {
                                                            i = 2131297334;
                                                            TextView textView2 = (TextView) w.p_2.o(2131297334, rootView);
                                                            if (textView2 != null) {
                                                                i = 2131297384;
                                                                ThemeEditText themeEditText3 = (ThemeEditText) w.p_2.o(2131297384,
                                                                        rootView);
                                                                if (themeEditText3 != null) {
                                                                    i = 2131297387;
                                                                    AccentTextView accentTextView = (AccentTextView) w.p_2.o(2131297387,
                                                                            rootView);
                                                                    if (accentTextView != null) {
                                                                        i = 2131297406;
                                                                        ThemeEditText themeEditText2 = (ThemeEditText) w.p_2.o(2131297406,
                                                                                rootView);
                                                                        if (themeEditText2 != null) {
                                                                            i = 2131297441;
                                                                            if ((TextView) w.p_2.o(2131297441, rootView) != null) {
                                                                                i = 2131297452;
                                                                                if ((TextView) w.p_2.o(2131297452, rootView) != null) {
                                                                                    i = 2131297477;
                                                                                    TextView textView3 = (TextView) w.p_2.o(2131297477,
                                                                                            rootView);
                                                                                    if (textView3 != null) {
                                                                                        i = 2131297499;
                                                                                        if ((LinearLayout) w.p_2.o(2131297499, rootView)
                                                                                                != null) {
                                                                                            // Argument order must match VoiceEditBinding's
                                                                                            // constructor. There are three AppCompatImageView
                                                                                            // and three ThemeEditText arguments, so a swap still
                                                                                            // compiles but binds the wrong fields.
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
                // Reached only after a lookup returned null. The message uses the resource name of
                // that id rather than the number, and it is thrown as NullPointerException.
                String resourceName = rootView.getResources().getResourceName(i);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
    }
}
