package app.llm.ui;

import ui.binding.FragmentListBinding;
import ui.binding.FragmentLlmEditBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ltd.finelink.chat.lib.theme.view.ThemeEditText;
import ltd.finelink.chat.lib.theme.view.ThemeSeekBar;
import ltd.finelink.chat.lib.theme.view.ThemeSwitch;
import ltd.finelink.chat.ui.widget.anima.RotateLoading;
import ltd.finelink.chat.ui.widget.image.CoverImageView;
import ltd.finelink.chat.ui.widget.recycler.scroller.FastScrollRecyclerView;
import ltd.finelink.chat.ui.widget.text.TextInputLayout;

/**
 * Turns a fragment into its view binding, or for classId 0 called through invoke(Object) prefixes
 * a string with a dot. The branch is fixed per instance by classId, so one class serves several
 * call sites.
 */
public final class BindingFactory extends p7.l_2 implements o7.k_2 {
    /**
     * Shared instance with classId 0. Through invoke(Object) it takes the string branch, so
     * passing it a fragment there fails the String cast.
     */
    public static final BindingFactory INSTANCE = new BindingFactory(0);

    // Selects which of the merged lambdas this instance implements.
    public final int $r8$classId;

    /**
     * classId is set once and never changes, so an instance keeps the same branch for its whole
     * life.
     */
    public BindingFactory(int classId) {
        super(1);
        this.$r8$classId = classId;
    }

    // Binds the fragment's view; throws if a required child view is missing.
    public final N2.a_2 invoke(androidx.fragment.app.w_2 fragment) {
        // Only classId 1 builds the edit-screen binding. Every other value, including 0, falls
        // through to the list binding below. Through invoke(Object), classId 0 never reaches this
        // method.
        switch (this.$r8$classId) {
            case 1:
                {
                    n3.c_2.l(fragment, "fragment");
                    // Every lookup below searches within this one root, and the same root becomes
                    // the binding's root. All the views must therefore sit inside it.
                    View rootView = fragment.d0();
                    // id always holds the id of the lookup about to run. When a lookup comes back
                    // null the nesting stops there. After the blocks end, id names the first
                    // missing view, and only that one is reported.
                    int id = 2131296652;
                    // Each result is cast to the class its binding field expects. A cast of null
                    // passes, so an absent view still reaches the null check. A view of a
                    // different class throws ClassCastException here instead of the missing-view
                    // error.
                    CoverImageView coverImageView = (CoverImageView) w.p_2.o(2131296652, rootView);
                    // Every check nests inside the one before it, so every view is required. The
                    // binding is built only in the innermost block, after all checks have passed.
                    if (coverImageView != null) {
                        id = 2131296667;
                        // First of sixteen image views of one type, up to 2131296714. Each one
                        // found is kept for the binding in lookup order.
                        AppCompatImageView appCompatImageView = (AppCompatImageView) w.p_2.o(2131296667, rootView);
                        if (appCompatImageView != null) {
                            id = 2131296668;
                            AppCompatImageView appCompatImageView2 = (AppCompatImageView) w.p_2.o(2131296668, rootView);
                            if (appCompatImageView2 != null) {
                                id = 2131296672;
                                AppCompatImageView appCompatImageView3 = (AppCompatImageView) w.p_2.o(2131296672, rootView);
                                if (appCompatImageView3 != null) {
                                    id = 2131296673;
                                    AppCompatImageView appCompatImageView4 = (AppCompatImageView) w.p_2.o(2131296673, rootView);
                                    if (appCompatImageView4 != null) {
                                        id = 2131296674;
                                        AppCompatImageView appCompatImageView5 = (AppCompatImageView) w.p_2.o(2131296674, rootView);
                                        if (appCompatImageView5 != null) {
                                            id = 2131296676;
                                            AppCompatImageView appCompatImageView6 = (AppCompatImageView) w.p_2.o(2131296676, rootView);
                                            if (appCompatImageView6 != null) {
                                                id = 2131296681;
                                                AppCompatImageView appCompatImageView7 = (AppCompatImageView) w.p_2.o(2131296681, rootView);
                                                if (appCompatImageView7 != null) {
                                                    id = 2131296682;
                                                    AppCompatImageView appCompatImageView8 = (AppCompatImageView) w.p_2.o(2131296682, rootView);
                                                    if (appCompatImageView8 != null) {
                                                        id = 2131296706;
                                                        AppCompatImageView appCompatImageView9 = (AppCompatImageView) w.p_2.o(2131296706, rootView);
                                                        if (appCompatImageView9 != null) {
                                                            id = 2131296707;
                                                            AppCompatImageView appCompatImageView10 = (AppCompatImageView) w.p_2.o(2131296707, rootView);
                                                            if (appCompatImageView10 != null) {
                                                                id = 2131296708;
                                                                AppCompatImageView appCompatImageView11 = (AppCompatImageView) w.p_2.o(2131296708, rootView);
                                                                if (appCompatImageView11 != null) {
                                                                    id = 2131296709;
                                                                    AppCompatImageView appCompatImageView12 = (AppCompatImageView) w.p_2.o(2131296709, rootView);
                                                                    if (appCompatImageView12 != null) {
                                                                        id = 2131296711;
                                                                        AppCompatImageView appCompatImageView13 = (AppCompatImageView) w.p_2.o(2131296711, rootView);
                                                                        if (appCompatImageView13 != null) {
                                                                            id = 2131296712;
                                                                            AppCompatImageView appCompatImageView14 = (AppCompatImageView) w.p_2.o(2131296712, rootView);
                                                                            if (appCompatImageView14 != null) {
                                                                                id = 2131296713;
                                                                                AppCompatImageView appCompatImageView15 = (AppCompatImageView) w.p_2.o(2131296713, rootView);
                                                                                if (appCompatImageView15 != null) {
                                                                                    id = 2131296714;
                                                                                    AppCompatImageView appCompatImageView16 = (AppCompatImageView) w.p_2.o(2131296714, rootView);
                                                                                    if (appCompatImageView16 != null) {
                                                                                        id = 2131296754;
                                                                                        // First LinearLayout kept for the binding. Many of
                                                                                        // the LinearLayouts after it are only checked and
                                                                                        // not kept. They must still exist in the layout even
                                                                                        // though the binding gives no access to them.
                                                                                        LinearLayout linearLayout = (LinearLayout) w.p_2.o(2131296754, rootView);
                                                                                        if (linearLayout != null) {
                                                                                            id = 2131296758;
                                                                                            // Presence-only check; the result is discarded. If
                                                                                            // this view is removed from the layout, binding
                                                                                            // still fails and reports this id.
                                                                                            if ((LinearLayout) w.p_2.o(2131296758, rootView) != null) {
                                                                                                id = 2131296787;
                                                                                                // Presence-only checks run through 2131296833,
                                                                                                // except 2131296796 and 2131296806, which are kept.
                                                                                                if ((LinearLayout) w.p_2.o(2131296787, rootView) != null) {
                                                                                                    id = 2131296788;
                                                                                                    if ((LinearLayout) w.p_2.o(2131296788, rootView) != null) {
                                                                                                        id = 2131296789;
                                                                                                        if ((LinearLayout) w.p_2.o(2131296789, rootView) != null) {
                                                                                                            id = 2131296791;
                                                                                                            if ((LinearLayout) w.p_2.o(2131296791, rootView) != null) {
                                                                                                                id = 2131296795;
                                                                                                                if ((LinearLayout) w.p_2.o(2131296795, rootView) != null) {
                                                                                                                    id = 2131296796;
                                                                                                                    // Kept as the second LinearLayout argument. The
                                                                                                                    // unkept checks around it do not shift its position
                                                                                                                    // in the constructor call.
                                                                                                                    LinearLayout linearLayout2 = (LinearLayout) w.p_2.o(2131296796, rootView);
                                                                                                                    if (linearLayout2 != null) {
                                                                                                                        id = 2131296805;
                                                                                                                        if ((LinearLayout) w.p_2.o(2131296805, rootView) != null) {
                                                                                                                            id = 2131296806;
                                                                                                                            // Third and last kept LinearLayout of this group.
                                                                                                                            // The remaining ones up to 2131296833 are presence
                                                                                                                            // checks only.
                                                                                                                            LinearLayout linearLayout3 = (LinearLayout) w.p_2.o(2131296806, rootView);
                                                                                                                            if (linearLayout3 != null) {
                                                                                                                                id = 2131296814;
                                                                                                                                if ((LinearLayout) w.p_2.o(2131296814, rootView) != null) {
                                                                                                                                    id = 2131296815;
                                                                                                                                    if ((LinearLayout) w.p_2.o(2131296815, rootView) != null) {
                                                                                                                                        id = 2131296819;
                                                                                                                                        if ((LinearLayout) w.p_2.o(2131296819, rootView) != null) {
                                                                                                                                            id = 2131296820;
                                                                                                                                            if ((LinearLayout) w.p_2.o(2131296820, rootView) != null) {
                                                                                                                                                id = 2131296821;
                                                                                                                                                if ((LinearLayout) w.p_2.o(2131296821, rootView) != null) {
                                                                                                                                                    id = 2131296822;
                                                                                                                                                    if ((LinearLayout) w.p_2.o(2131296822, rootView) != null) {
                                                                                                                                                        id = 2131296823;
                                                                                                                                                        if ((LinearLayout) w.p_2.o(2131296823, rootView) != null) {
                                                                                                                                                            id = 2131296833;
                                                                                                                                                            if ((LinearLayout) w.p_2.o(2131296833, rootView) != null) {
                                                                                                                                                                id = 2131297082;
                                                                                                                                                                // The only RotateLoading. As with every kept view, a
                                                                                                                                                                // missing one aborts the whole binding rather than
                                                                                                                                                                // leaving a null field.
                                                                                                                                                                RotateLoading rotateLoading = (RotateLoading) w.p_2.o(2131297082, rootView);
                                                                                                                                                                if (rotateLoading != null) {
                                                                                                                                                                    id = 2131297117;
                                                                                                                                                                    // Seven seek bars follow in sequence and fill seven
                                                                                                                                                                    // parameters of the same type. A swap between them
                                                                                                                                                                    // type-checks, so lookup order and argument order
                                                                                                                                                                    // must stay aligned.
                                                                                                                                                                    ThemeSeekBar themeSeekBar = (ThemeSeekBar) w.p_2.o(2131297117, rootView);
                                                                                                                                                                    if (themeSeekBar != null) {
                                                                                                                                                                        id = 2131297118;
                                                                                                                                                                        ThemeSeekBar themeSeekBar2 = (ThemeSeekBar) w.p_2.o(2131297118, rootView);
                                                                                                                                                                        if (themeSeekBar2 != null) {
                                                                                                                                                                            id = 2131297119;
                                                                                                                                                                            ThemeSeekBar themeSeekBar3 = (ThemeSeekBar) w.p_2.o(2131297119, rootView);
                                                                                                                                                                            if (themeSeekBar3 != null) {
                                                                                                                                                                                id = 2131297123;
                                                                                                                                                                                ThemeSeekBar themeSeekBar4 = (ThemeSeekBar) w.p_2.o(2131297123, rootView);
                                                                                                                                                                                if (themeSeekBar4 != null) {
                                                                                                                                                                                    id = 2131297124;
                                                                                                                                                                                    ThemeSeekBar themeSeekBar5 = (ThemeSeekBar) w.p_2.o(2131297124, rootView);
                                                                                                                                                                                    if (themeSeekBar5 != null) {
                                                                                                                                                                                        id = 2131297125;
                                                                                                                                                                                        ThemeSeekBar themeSeekBar6 = (ThemeSeekBar) w.p_2.o(2131297125, rootView);
                                                                                                                                                                                        if (themeSeekBar6 != null) {
                                                                                                                                                                                            id = 2131297126;
                                                                                                                                                                                            ThemeSeekBar themeSeekBar7 = (ThemeSeekBar) w.p_2.o(2131297126, rootView);
                                                                                                                                                                                            if (themeSeekBar7 != null) {
                                                                                                                                                                                                id = 2131297161;
                                                                                                                                                                                                // Two spinners. As with the seek bars, their
                                                                                                                                                                                                // positions in the constructor call decide which
                                                                                                                                                                                                // field each one lands in.
                                                                                                                                                                                                AppCompatSpinner appCompatSpinner = (AppCompatSpinner) w.p_2.o(2131297161, rootView);
                                                                                                                                                                                                if (appCompatSpinner != null) {
                                                                                                                                                                                                    id = 2131297169;
                                                                                                                                                                                                    AppCompatSpinner appCompatSpinner2 = (AppCompatSpinner) w.p_2.o(2131297169, rootView);
                                                                                                                                                                                                    if (appCompatSpinner2 != null) {
                                                                                                                                                                                                        id = 2131297210;
                                                                                                                                                                                                        ThemeSwitch themeSwitch = (ThemeSwitch) w.p_2.o(2131297210, rootView);
                                                                                                                                                                                                        if (themeSwitch != null) {
                                                                                                                                                                                                            id = 2131297261;
                                                                                                                                                                                                            // Four TextInputLayout lookups, all kept and passed
                                                                                                                                                                                                            // in this order.
                                                                                                                                                                                                            TextInputLayout textInputLayout = (TextInputLayout) w.p_2.o(2131297261, rootView);
                                                                                                                                                                                                            if (textInputLayout != null) {
                                                                                                                                                                                                                id = 2131297262;
                                                                                                                                                                                                                TextInputLayout textInputLayout2 = (TextInputLayout) w.p_2.o(2131297262, rootView);
                                                                                                                                                                                                                if (textInputLayout2 != null) {
                                                                                                                                                                                                                    id = 2131297263;
                                                                                                                                                                                                                    TextInputLayout textInputLayout3 = (TextInputLayout) w.p_2.o(2131297263, rootView);
                                                                                                                                                                                                                    if (textInputLayout3 != null) {
                                                                                                                                                                                                                        id = 2131297264;
                                                                                                                                                                                                                        TextInputLayout textInputLayout4 = (TextInputLayout) w.p_2.o(2131297264, rootView);
                                                                                                                                                                                                                        if (textInputLayout4 != null) {
                                                                                                                                                                                                                            id = 2131297272;
                                                                                                                                                                                                                            // The toolbar is required like the rest; no branch
                                                                                                                                                                                                                            // binds without it.
                                                                                                                                                                                                                            Toolbar toolbar = (Toolbar) w.p_2.o(2131297272, rootView);
                                                                                                                                                                                                                            if (toolbar != null) {
                                                                                                                                                                                                                                id = 2131297304;
                                                                                                                                                                                                                                // Presence-only check: this TextView must exist but
                                                                                                                                                                                                                                // is not passed to the binding. The TextViews
                                                                                                                                                                                                                                // 2131297313, 2131297363, 2131297367, 2131297377 and
                                                                                                                                                                                                                                // 2131297404 are handled the same way.
                                                                                                                                                                                                                                if ((TextView) w.p_2.o(2131297304, rootView) != null) {
                                                                                                                                                                                                                                    id = 2131297313;
                                                                                                                                                                                                                                    if ((TextView) w.p_2.o(2131297313, rootView) != null) {
                                                                                                                                                                                                                                        id = 2131297359;
                                                                                                                                                                                                                                        // From here, ThemeEditText and TextView lookups
                                                                                                                                                                                                                                        // interleave. Each kept result has a fixed slot in
                                                                                                                                                                                                                                        // the constructor call. Moving a lookup without
                                                                                                                                                                                                                                        // moving its argument misassigns fields of the same
                                                                                                                                                                                                                                        // type.
                                                                                                                                                                                                                                        ThemeEditText themeEditText = (ThemeEditText) w.p_2.o(2131297359, rootView);
                                                                                                                                                                                                                                        if (themeEditText != null) {
                                                                                                                                                                                                                                            id = 2131297362;
                                                                                                                                                                                                                                            ThemeEditText themeEditText2 = (ThemeEditText) w.p_2.o(2131297362, rootView);
                                                                                                                                                                                                                                            if (themeEditText2 != null) {
                                                                                                                                                                                                                                                id = 2131297363;
                                                                                                                                                                                                                                                if ((TextView) w.p_2.o(2131297363, rootView) != null) {
                                                                                                                                                                                                                                                    id = 2131297364;
                                                                                                                                                                                                                                                    TextView textView = (TextView) w.p_2.o(2131297364, rootView);
                                                                                                                                                                                                                                                    if (textView != null) {
                                                                                                                                                                                                                                                        id = 2131297367;
                                                                                                                                                                                                                                                        if ((TextView) w.p_2.o(2131297367, rootView) != null) {
                                                                                                                                                                                                                                                            id = 2131297372;
                                                                                                                                                                                                                                                            TextView textView2 = (TextView) w.p_2.o(2131297372, rootView);
                                                                                                                                                                                                                                                            if (textView2 != null) {
                                                                                                                                                                                                                                                                id = 2131297373;
                                                                                                                                                                                                                                                                ThemeEditText themeEditText3 = (ThemeEditText) w.p_2.o(2131297373, rootView);
                                                                                                                                                                                                                                                                if (themeEditText3 != null) {
                                                                                                                                                                                                                                                                    id = 2131297376;
                                                                                                                                                                                                                                                                    TextView textView3 = (TextView) w.p_2.o(2131297376, rootView);
                                                                                                                                                                                                                                                                    if (textView3 != null) {
                                                                                                                                                                                                                                                                        id = 2131297377;
                                                                                                                                                                                                                                                                        if ((TextView) w.p_2.o(2131297377, rootView) != null) {
                                                                                                                                                                                                                                                                            id = 2131297378;
                                                                                                                                                                                                                                                                            TextView textView4 = (TextView) w.p_2.o(2131297378, rootView);
                                                                                                                                                                                                                                                                            if (textView4 != null) {
                                                                                                                                                                                                                                                                                id = 2131297379;
                                                                                                                                                                                                                                                                                // ThemeEditText lookups 2131297379, 2131297384 and
                                                                                                                                                                                                                                                                                // 2131297392 run back to back and fill three
                                                                                                                                                                                                                                                                                // adjacent parameters of the same type.
                                                                                                                                                                                                                                                                                ThemeEditText themeEditText4 = (ThemeEditText) w.p_2.o(2131297379, rootView);
                                                                                                                                                                                                                                                                                if (themeEditText4 != null) {
                                                                                                                                                                                                                                                                                    id = 2131297384;
                                                                                                                                                                                                                                                                                    ThemeEditText themeEditText5 = (ThemeEditText) w.p_2.o(2131297384, rootView);
                                                                                                                                                                                                                                                                                    if (themeEditText5 != null) {
                                                                                                                                                                                                                                                                                        id = 2131297392;
                                                                                                                                                                                                                                                                                        ThemeEditText themeEditText6 = (ThemeEditText) w.p_2.o(2131297392, rootView);
                                                                                                                                                                                                                                                                                        if (themeEditText6 != null) {
                                                                                                                                                                                                                                                                                            id = 2131297403;
                                                                                                                                                                                                                                                                                            TextView textView5 = (TextView) w.p_2.o(2131297403, rootView);
                                                                                                                                                                                                                                                                                            if (textView5 != null) {
                                                                                                                                                                                                                                                                                                id = 2131297404;
                                                                                                                                                                                                                                                                                                if ((TextView) w.p_2.o(2131297404, rootView) != null) {
                                                                                                                                                                                                                                                                                                    id = 2131297405;
                                                                                                                                                                                                                                                                                                    TextView textView6 = (TextView) w.p_2.o(2131297405, rootView);
                                                                                                                                                                                                                                                                                                    if (textView6 != null) {
                                                                                                                                                                                                                                                                                                        // Eight consecutive TextViews, 2131297453 to
                                                                                                                                                                                                                                                                                                        // 2131297460, all kept and passed last among the
                                                                                                                                                                                                                                                                                                        // text views.
                                                                                                                                                                                                                                                                                                        id = 2131297453;
                                                                                                                                                                                                                                                                                                        TextView textView7 = (TextView) w.p_2.o(2131297453, rootView);
                                                                                                                                                                                                                                                                                                        if (textView7 != null) {
                                                                                                                                                                                                                                                                                                            id = 2131297454;
                                                                                                                                                                                                                                                                                                            TextView textView8 = (TextView) w.p_2.o(2131297454, rootView);
                                                                                                                                                                                                                                                                                                            if (textView8 != null) {
                                                                                                                                                                                                                                                                                                                id = 2131297455;
                                                                                                                                                                                                                                                                                                                TextView textView9 = (TextView) w.p_2.o(2131297455, rootView);
                                                                                                                                                                                                                                                                                                                if (textView9 != null) {
                                                                                                                                                                                                                                                                                                                    id = 2131297456;
                                                                                                                                                                                                                                                                                                                    TextView textView10 = (TextView) w.p_2.o(2131297456, rootView);
                                                                                                                                                                                                                                                                                                                    if (textView10 != null) {
                                                                                                                                                                                                                                                                                                                        id = 2131297457;
                                                                                                                                                                                                                                                                                                                        TextView textView11 = (TextView) w.p_2.o(2131297457, rootView);
                                                                                                                                                                                                                                                                                                                        if (textView11 != null) {
                                                                                                                                                                                                                                                                                                                            id = 2131297458;
                                                                                                                                                                                                                                                                                                                            TextView textView12 = (TextView) w.p_2.o(2131297458, rootView);
                                                                                                                                                                                                                                                                                                                            if (textView12 != null) {
                                                                                                                                                                                                                                                                                                                                id = 2131297459;
                                                                                                                                                                                                                                                                                                                                TextView textView13 = (TextView) w.p_2.o(2131297459, rootView);
                                                                                                                                                                                                                                                                                                                                if (textView13 != null) {
                                                                                                                                                                                                                                                                                                                                    id = 2131297460;
                                                                                                                                                                                                                                                                                                                                    TextView textView14 = (TextView) w.p_2.o(2131297460, rootView);
                                                                                                                                                                                                                                                                                                                                    if (textView14 != null) {
                                                                                                                                                                                                                                                                                                                                        id = 2131297499;
                                                                                                                                                                                                                                                                                                                                        // Final requirement: a LinearLayout that is checked
                                                                                                                                                                                                                                                                                                                                        // but not kept. Reaching the return means every id
                                                                                                                                                                                                                                                                                                                                        // above resolved.
                                                                                                                                                                                                                                                                                                                                        if ((LinearLayout) w.p_2.o(2131297499, rootView) != null) {
                                                                                                                                                                                                                                                                                                                                            // The root is cast to FrameLayout, so a root of any
                                                                                                                                                                                                                                                                                                                                            // other class throws ClassCastException even after
                                                                                                                                                                                                                                                                                                                                            // all children were found. Arguments are positional:
                                                                                                                                                                                                                                                                                                                                            // the root first, then the kept views in lookup
                                                                                                                                                                                                                                                                                                                                            // order, matching the constructor's parameter order.
                                                                                                                                                                                                                                                                                                                                            return new FragmentLlmEditBinding((FrameLayout) rootView, coverImageView, appCompatImageView, appCompatImageView2, appCompatImageView3, appCompatImageView4, appCompatImageView5, appCompatImageView6, appCompatImageView7, appCompatImageView8, appCompatImageView9, appCompatImageView10, appCompatImageView11, appCompatImageView12, appCompatImageView13, appCompatImageView14, appCompatImageView15, appCompatImageView16, linearLayout, linearLayout2, linearLayout3, rotateLoading, themeSeekBar, themeSeekBar2, themeSeekBar3, themeSeekBar4, themeSeekBar5, themeSeekBar6, themeSeekBar7, appCompatSpinner, appCompatSpinner2, themeSwitch, textInputLayout, textInputLayout2, textInputLayout3, textInputLayout4, toolbar, themeEditText, themeEditText2, textView, textView2, themeEditText3, textView3, textView4, themeEditText4, themeEditText5, themeEditText6, textView5, textView6, textView7, textView8, textView9, textView10, textView11, textView12, textView13, textView14);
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
                    // Reached only when some lookup returned null, since the innermost block
                    // always returns. getResourceName turns the id into its package:type/name form
                    // for the message. It throws Resources.NotFoundException if the id has no
                    // resource name.
                    String resourceName = rootView.getResources().getResourceName(id);
                    // A missing view surfaces as a NullPointerException at binding time, not later
                    // when its field is first used.
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
            // Handles classId 0 and every value other than 1. Only three views are required here,
            // and all three are kept.
            default:
                {
                    n3.c_2.l(fragment, "fragment");
                    View rootView = fragment.d0();
                    // Same id tracking as above: each assignment comes before its lookup, so the
                    // error names the first view not found.
                    int id = 2131297066;
                    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) w.p_2.o(2131297066, rootView);
                    if (swipeRefreshLayout != null) {
                        id = 2131297088;
                        FastScrollRecyclerView fastScrollRecyclerView = (FastScrollRecyclerView) w.p_2.o(2131297088, rootView);
                        if (fastScrollRecyclerView != null) {
                            id = 2131297333;
                            // A plain TextView cast, so any TextView subclass in the layout also
                            // passes.
                            TextView textView = (TextView) w.p_2.o(2131297333, rootView);
                            if (textView != null) {
                                // The root must again be a FrameLayout. The three children are
                                // passed in lookup order.
                                return new FragmentListBinding((FrameLayout) rootView, swipeRefreshLayout, fastScrollRecyclerView, textView);
                            }
                        }
                    }
                    // Reached when any of the three lookups returns null; id still holds the one
                    // that failed.
                    String resourceName = rootView.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
        }
    }

    /**
     * Entry point for callers holding an untyped function. The input must match the classId: a
     * String for 0 and a fragment for every other value, otherwise the cast throws
     * ClassCastException.
     */
    @Override
    public final Object invoke(Object input) {
        switch (this.$r8$classId) {
            case 0:
                {
                    // classId 0 is the only value that does not bind a view.
                    String name = (String) input;
                    n3.c_2.l(name, "it");
                    // Maps a name to the same name with a leading dot, e.g. "txt" becomes ".txt".
                    return ".".concat(name);
                }
            // Case 1 and default both delegate to the typed overload, which switches on classId
            // again. Case 1 gets the edit binding and the rest get the list binding.
            case 1:
                return invoke((androidx.fragment.app.w_2) input);
            default:
                return invoke((androidx.fragment.app.w_2) input);
        }
    }
}
