package app.binding;

import kotlin.jvm.internal.Intrinsics;

import ui.binding.BadgeBinding;
import ui.binding.CharacterEditBinding;
import ui.binding.CodeBinding;
import ui.binding.ListLoadingBinding;
import ui.binding.PhotoBinding;
import ui.binding.RefreshListBinding;
import ui.binding.ScrollTextBinding2;
import ui.binding.TitleBarBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ltd.finelink.chat.lib.theme.view.ThemeEditText;
import ltd.finelink.chat.ui.widget.TitleBar;
import ltd.finelink.chat.ui.widget.code.CodeView;
import ltd.finelink.chat.ui.widget.image.CoverImageView;
import ltd.finelink.chat.ui.widget.image.PhotoView;
import ltd.finelink.chat.ui.widget.text.AccentTextView;
import ltd.finelink.chat.ui.widget.text.BadgeView;
import ltd.finelink.chat.ui.widget.text.ScrollTextView;
import ltd.finelink.chat.ui.widget.text.TextInputLayout;

import ui.view.ViewFinder;

/**
 * One instance binds one layout: kind picks which, and both bind and invoke dispatch on it. Kinds
 * outside 0 to 6, negatives included, fall to the default branch and produce a BadgeBinding.
 */
public final class FragmentBinder extends Lambda implements Function1 {
    public final int kind;

    public FragmentBinder(int kind) {
        // Arity 1 matches Function1, whose single argument is the fragment to bind.
        super(1);
        this.kind = kind;
    }

    /**
     * Binds the fragment's root view with the layout binding selected by {@link #kind};
     * throws when a required child view is missing.
     */
    public final ViewBinding bind(Fragment fragment) {
        // Each branch builds a different binding type, so kind must match the layout actually
        // inflated for the fragment. A mismatch fails with a missing-view NullPointerException or
        // a ClassCastException on the root.
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(fragment, "fragment");
                // The lookups for this layout, and any failure, happen inside
                // ListLoadingBinding.bind, not here.
                return ListLoadingBinding.bind(fragment.d0());
            }

            case 1: {
                Intrinsics.checkNotNullParameter(fragment, "fragment");
                View view = fragment.d0();
                // id is set before each lookup so that when a check fails, the exception names the
                // first missing view. Reordering the checks changes which ID is reported, not
                // whether binding fails.
                int id = 2131297036;
                // This view is checked only for presence and is not passed to the binding.
                if (((LinearLayout) ViewFinder.find(2131297036, view)) != null) {
                    id = 2131297269;
                    TitleBar titleBar = (TitleBar) ViewFinder.find(2131297269, view);
                    if (titleBar != null) {
                        // The root itself is cast to LinearLayout. A root of any other type throws
                        // ClassCastException rather than the missing-view error.
                        return new TitleBarBinding((LinearLayout) view, titleBar);
                    }
                }
                // Reached only when a lookup returned null. getResourceName turns id into its
                // resource name for the message, and throws Resources.NotFoundException if id
                // names no resource.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            }

            case 2: {
                Intrinsics.checkNotNullParameter(fragment, "fragment");
                View view = fragment.d0();
                // Every lookup below must succeed, but only ten views reach the constructor; the
                // rest are presence checks. Adding a required view means adding a level here and
                // setting id before its lookup.
                int id = 2131296652;
                CoverImageView coverImageView = (CoverImageView) ViewFinder.find(2131296652, view);
                if (coverImageView != null) {
                    id = 2131296674;
                    AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.find(2131296674, view);
                    if (appCompatImageView != null) {
                        id = 2131296754;
                        if (((LinearLayout) ViewFinder.find(2131296754, view)) != null) {
                            id = 2131296758;
                            if (((LinearLayout) ViewFinder.find(2131296758, view)) != null) {
                                id = 2131296790;
                                if (((LinearLayout) ViewFinder.find(2131296790, view)) != null) {
                                    id = 2131296795;
                                    if (((LinearLayout) ViewFinder.find(2131296795, view)) != null) {
                                        id = 2131296822;
                                        if (((LinearLayout) ViewFinder.find(2131296822, view)) != null) {
                                            id = 2131296823;
                                            if (((LinearLayout) ViewFinder.find(2131296823, view)) != null) {
                                                id = 2131296833;
                                                if (((LinearLayout) ViewFinder.find(2131296833, view)) != null) {
                                                    id = 2131297169;
                                                    if (((AppCompatSpinner) ViewFinder.find(2131297169, view)) != null) {
                                                        id = 2131297261;
                                                        if (((TextInputLayout) ViewFinder.find(2131297261, view)) != null) {
                                                            id = 2131297262;
                                                            if (((TextInputLayout) ViewFinder.find(2131297262, view)) != null) {
                                                                id = 2131297264;
                                                                if (((TextInputLayout) ViewFinder.find(2131297264, view)) != null) {
                                                                    id = 2131297272;
                                                                    Toolbar toolbar = (Toolbar) ViewFinder.find(2131297272, view);
                                                                    if (toolbar != null) {
                                                                        id = 2131297304;
                                                                        if (((TextView) ViewFinder.find(2131297304, view)) != null) {
                                                                            id = 2131297313;
                                                                            if (((TextView) ViewFinder.find(2131297313, view)) != null) {
                                                                                id = 2131297327;
                                                                                ThemeEditText themeEditText = (ThemeEditText) ViewFinder.find(2131297327, view);
                                                                                if (themeEditText != null) {
                                                                                    id = 2131297339;
                                                                                    ThemeEditText themeEditText2 = (ThemeEditText) ViewFinder.find(2131297339, view);
                                                                                    if (themeEditText2 != null) {
                                                                                        id = 2131297359;
                                                                                        if (((ThemeEditText) ViewFinder.find(2131297359, view)) != null) {
                                                                                            id = 2131297362;
                                                                                            if (((ThemeEditText) ViewFinder.find(2131297362, view)) != null) {
                                                                                                id = 2131297365;
                                                                                                if (((TextView) ViewFinder.find(2131297365, view)) != null) {
                                                                                                    id = 2131297372;
                                                                                                    if (((TextView) ViewFinder.find(2131297372, view)) != null) {
                                                                                                        id = 2131297374;
                                                                                                        ThemeEditText themeEditText3 = (ThemeEditText) ViewFinder.find(2131297374, view);
                                                                                                        if (themeEditText3 != null) {
                                                                                                            id = 2131297384;
                                                                                                            ThemeEditText themeEditText4 = (ThemeEditText) ViewFinder.find(2131297384, view);
                                                                                                            if (themeEditText4 != null) {
                                                                                                                id = 2131297392;
                                                                                                                if (((ThemeEditText) ViewFinder.find(2131297392, view)) != null) {
                                                                                                                    id = 2131297397;
                                                                                                                    ThemeEditText themeEditText5 = (ThemeEditText) ViewFinder.find(2131297397, view);
                                                                                                                    if (themeEditText5 != null) {
                                                                                                                        id = 2131297416;
                                                                                                                        ThemeEditText themeEditText6 = (ThemeEditText) ViewFinder.find(2131297416, view);
                                                                                                                        if (themeEditText6 != null) {
                                                                                                                            id = 2131297455;
                                                                                                                            if (((TextView) ViewFinder.find(2131297455, view)) != null) {
                                                                                                                                id = 2131297457;
                                                                                                                                if (((TextView) ViewFinder.find(2131297457, view)) != null) {
                                                                                                                                    id = 2131297459;
                                                                                                                                    if (((TextView) ViewFinder.find(2131297459, view)) != null) {
                                                                                                                                        id = 2131297499;
                                                                                                                                        if (((LinearLayout) ViewFinder.find(2131297499, view)) != null) {
                                                                                                                                            // The root must be a FrameLayout. The arguments are
                                                                                                                                            // cover, image and toolbar, then the six edit texts
                                                                                                                                            // in lookup order. Swapping two arguments of the
                                                                                                                                            // same type still compiles but wires the wrong
                                                                                                                                            // views.
                                                                                                                                            return new CharacterEditBinding((FrameLayout) view, coverImageView, appCompatImageView, toolbar, themeEditText, themeEditText2, themeEditText3, themeEditText4, themeEditText5, themeEditText6);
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
                // id holds the last ID tried, which is the first one found missing.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            }

            case 3: {
                Intrinsics.checkNotNullParameter(fragment, "fragment");
                // As in kind 0, RefreshListBinding.bind does the lookups and throws on its own.
                return RefreshListBinding.bind(fragment.d0());
            }

            case 4: {
                Intrinsics.checkNotNullParameter(fragment, "fragment");
                View view = fragment.d0();
                int id = 2131296444;
                CodeView codeView = (CodeView) ViewFinder.find(2131296444, view);
                if (codeView != null) {
                    // The same toolbar ID is also looked up in kinds 2 and 5 and in the default
                    // branch. A change to it affects all four bindings.
                    id = 2131297272;
                    Toolbar toolbar = (Toolbar) ViewFinder.find(2131297272, view);
                    if (toolbar != null) {
                        return new CodeBinding((LinearLayout) view, codeView, toolbar);
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            }

            case 5: {
                Intrinsics.checkNotNullParameter(fragment, "fragment");
                View view = fragment.d0();
                int id = 2131297249;
                ScrollTextView scrollTextView = (ScrollTextView) ViewFinder.find(2131297249, view);
                if (scrollTextView != null) {
                    id = 2131297272;
                    Toolbar toolbar = (Toolbar) ViewFinder.find(2131297272, view);
                    if (toolbar != null) {
                        id = 2131297316;
                        TextView textView = (TextView) ViewFinder.find(2131297316, view);
                        if (textView != null) {
                            id = 2131297387;
                            AccentTextView accentTextView = (AccentTextView) ViewFinder.find(2131297387, view);
                            if (accentTextView != null) {
                                // The root must be a ConstraintLayout. The four children are
                                // passed in lookup order.
                                return new ScrollTextBinding2((ConstraintLayout) view, scrollTextView, toolbar, textView, accentTextView);
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            }

            case 6: {
                Intrinsics.checkNotNullParameter(fragment, "fragment");
                View view = fragment.d0();
                int id = 2131296397;
                ImageButton imageButton = (ImageButton) ViewFinder.find(2131296397, view);
                if (imageButton != null) {
                    id = 2131297030;
                    PhotoView photoView = (PhotoView) ViewFinder.find(2131297030, view);
                    if (photoView != null) {
                        // The root must be a ConstraintLayout, as in kind 5 and the default
                        // branch.
                        return new PhotoBinding((ConstraintLayout) view, imageButton, photoView);
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            }

            default: {
                Intrinsics.checkNotNullParameter(fragment, "fragment");
                View view = fragment.d0();
                // Reached for 7 and for every other value outside 0 to 6.
                int id = 2131296376;
                BadgeView badgeView = (BadgeView) ViewFinder.find(2131296376, view);
                if (badgeView != null) {
                    // This is the same scroll-text ID as kind 5, so both layouts must declare it.
                    id = 2131297249;
                    ScrollTextView scrollTextView = (ScrollTextView) ViewFinder.find(2131297249, view);
                    if (scrollTextView != null) {
                        id = 2131297272;
                        Toolbar toolbar = (Toolbar) ViewFinder.find(2131297272, view);
                        if (toolbar != null) {
                            return new BadgeBinding((ConstraintLayout) view, badgeView, scrollTextView, toolbar);
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            }
        }
    }

    @Override
    public final Object invoke(Object obj) {
        // Every branch does the same thing, because bind itself dispatches on kind. The cast
        // throws ClassCastException for a non-Fragment argument.
        switch (this.kind) {
            case 0:
                return bind((Fragment) obj);
            case 1:
                return bind((Fragment) obj);
            case 2:
                return bind((Fragment) obj);
            case 3:
                return bind((Fragment) obj);
            case 4:
                return bind((Fragment) obj);
            case 5:
                return bind((Fragment) obj);
            case 6:
                return bind((Fragment) obj);
            default:
                return bind((Fragment) obj);
        }
    }
}
