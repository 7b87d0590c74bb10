/*
 * Turns a fragment's view into a view-binding object, or a string into a dot-prefixed name, behind
 * one Function1 whose behaviour is chosen by the integer stored at construction. invoke(Object)
 * routes on that integer: 0 prefixes a dot, while 1 and every other value cast the input to a
 * Fragment and call the typed invoke(Fragment). The typed overload routes again. For 1 it checks a
 * long chain of child views and then binds the edit-dialog layout; for any other value, 0
 * included, it binds the refresh-list layout from three children. On both binding paths, the id of
 * the first child not found is turned into its resource name and thrown inside a
 * NullPointerException.
 */
package app.llm.ui;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ui.binding.RefreshListBinding;
import ltd.finelink.chat.databinding.DialogLlmEditBinding;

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
 * Extends Kotlin's Lambda and implements Function1, so an instance can be passed wherever a
 * one-argument Kotlin function is expected. INSTANCE and any instance built with another id are
 * the same class and differ only in $r8$classId, which every invoke call reads afresh.
 */
public final class BindingFactory extends Lambda implements Function1 {
    /**
     * Built with id 0, so calling invoke(Object) on it takes the dot-prefix branch. Calling
     * invoke(Fragment) on it directly does not: that method has no case 0, so it falls to its
     * default branch and binds the refresh-list layout.
     */
    public static final BindingFactory INSTANCE = new BindingFactory(0);

    // Selects which of the merged lambdas this instance implements.
    public final int $r8$classId;

    /**
     * Passes arity 1 to Lambda to match Function1. The id is stored without any check, so any int
     * is accepted; every value other than 0 and 1 behaves exactly like the default branches of
     * both invoke methods.
     */
    public BindingFactory(int classId) {
        super(1);
        this.$r8$classId = classId;
    }

    // Binds the fragment's view; throws if a required child view is missing.
    public final ViewBinding invoke(androidx.fragment.app.Fragment fragment) {
        // Only id 1 selects the edit-dialog chain; every other id runs the refresh-list branch.
        // Each branch ends in either a return or a throw, so control never falls from case 1 into
        // default even though no break is written.
        switch (this.$r8$classId) {
            case 1:
                {
                    // A null fragment is rejected here, before requireView is reached. Kotlin's
                    // Intrinsics names the parameter "fragment" in the exception it throws.
                    Intrinsics.checkNotNullParameter(fragment, "fragment");
                    // requireView throws IllegalStateException when the fragment has no view, so
                    // this must run after the fragment's view exists and before it is torn down.
                    // Every lookup below searches below this root.
                    View rootView = fragment.requireView();
                    // id always holds the id of the lookup about to run and is reassigned just
                    // before each later one. When a lookup returns null, the nested ifs unwind to
                    // the throw with id still naming that view. Example: if this first view exists
                    // but the next one is absent, control reaches the throw with id = 2131296667.
                    int id = 2131296652;
                    // ViewBindings.findChildViewById returns null when no view below rootView
                    // carries the id, and that null sends control to the error path. A view that
                    // is found but is not a CoverImageView fails the cast with ClassCastException
                    // instead, so a wrongly typed view never produces the missing-view message.
                    CoverImageView coverImageView = (CoverImageView) ViewBindings.findChildViewById(rootView, 2131296652);
                    if (coverImageView != null) {
                        // This starts a run of AppCompatImageView checks. Here, and through the
                        // whole chain, the ids ascend at every step. Only the first absent view is
                        // reported, so where a check sits in this order decides which id the
                        // message names when several views are missing at once.
                        id = 2131296667;
                        // The cast is to AppCompatImageView, so a view of an unrelated class under
                        // this id throws ClassCastException here. The same holds for every typed
                        // cast in the chain: only a missing view yields the NullPointerException
                        // below.
                        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131296667);
                        if (appCompatImageView != null) {
                            id = 2131296668;
                            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131296668);
                            if (appCompatImageView2 != null) {
                                id = 2131296672;
                                AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131296672);
                                // Nesting grows one level per required view. A failure at any
                                // depth leaves every enclosing if without an else, which is why
                                // the single throw after the outermost block serves the whole
                                // chain.
                                if (appCompatImageView3 != null) {
                                    id = 2131296673;
                                    AppCompatImageView appCompatImageView4 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131296673);
                                    if (appCompatImageView4 != null) {
                                        id = 2131296674;
                                        AppCompatImageView appCompatImageView5 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131296674);
                                        if (appCompatImageView5 != null) {
                                            id = 2131296676;
                                            AppCompatImageView appCompatImageView6 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131296676);
                                            if (appCompatImageView6 != null) {
                                                id = 2131296681;
                                                AppCompatImageView appCompatImageView7 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131296681);
                                                if (appCompatImageView7 != null) {
                                                    id = 2131296682;
                                                    AppCompatImageView appCompatImageView8 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131296682);
                                                    if (appCompatImageView8 != null) {
                                                        // Here the ids jump from 2131296682 to 2131296706.
                                                        // The chain does not require consecutive ids; it
                                                        // looks up only the ids written here, and ids lying
                                                        // between them are never checked.
                                                        id = 2131296706;
                                                        AppCompatImageView appCompatImageView9 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131296706);
                                                        if (appCompatImageView9 != null) {
                                                            id = 2131296707;
                                                            AppCompatImageView appCompatImageView10 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131296707);
                                                            if (appCompatImageView10 != null) {
                                                                id = 2131296708;
                                                                AppCompatImageView appCompatImageView11 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131296708);
                                                                if (appCompatImageView11 != null) {
                                                                    id = 2131296709;
                                                                    AppCompatImageView appCompatImageView12 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131296709);
                                                                    if (appCompatImageView12 != null) {
                                                                        id = 2131296711;
                                                                        AppCompatImageView appCompatImageView13 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131296711);
                                                                        if (appCompatImageView13 != null) {
                                                                            id = 2131296712;
                                                                            AppCompatImageView appCompatImageView14 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131296712);
                                                                            if (appCompatImageView14 != null) {
                                                                                id = 2131296713;
                                                                                AppCompatImageView appCompatImageView15 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131296713);
                                                                                if (appCompatImageView15 != null) {
                                                                                    id = 2131296714;
                                                                                    AppCompatImageView appCompatImageView16 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131296714);
                                                                                    if (appCompatImageView16 != null) {
                                                                                        // Start of the LinearLayout checks. Some results,
                                                                                        // like this one, are kept in a named local, while
                                                                                        // others are compared with null inline. Both forms
                                                                                        // are equally required, since a null from either
                                                                                        // goes to the same throw.
                                                                                        id = 2131296754;
                                                                                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296754);
                                                                                        if (linearLayout != null) {
                                                                                            id = 2131296758;
                                                                                            // The inline form casts the result only to test it
                                                                                            // against null. Casting null succeeds in Java, so a
                                                                                            // missing view here still reaches the error path,
                                                                                            // carrying id = 2131296758, rather than failing at
                                                                                            // the cast.
                                                                                            if ((LinearLayout) ViewBindings.findChildViewById(rootView, 2131296758) != null) {
                                                                                                id = 2131296787;
                                                                                                if ((LinearLayout) ViewBindings.findChildViewById(rootView, 2131296787) != null) {
                                                                                                    id = 2131296788;
                                                                                                    if ((LinearLayout) ViewBindings.findChildViewById(rootView, 2131296788) != null) {
                                                                                                        id = 2131296789;
                                                                                                        if ((LinearLayout) ViewBindings.findChildViewById(rootView, 2131296789) != null) {
                                                                                                            id = 2131296791;
                                                                                                            if ((LinearLayout) ViewBindings.findChildViewById(rootView, 2131296791) != null) {
                                                                                                                id = 2131296795;
                                                                                                                if ((LinearLayout) ViewBindings.findChildViewById(rootView, 2131296795) != null) {
                                                                                                                    id = 2131296796;
                                                                                                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296796);
                                                                                                                    if (linearLayout2 != null) {
                                                                                                                        id = 2131296805;
                                                                                                                        if ((LinearLayout) ViewBindings.findChildViewById(rootView, 2131296805) != null) {
                                                                                                                            id = 2131296806;
                                                                                                                            LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296806);
                                                                                                                            if (linearLayout3 != null) {
                                                                                                                                id = 2131296814;
                                                                                                                                if ((LinearLayout) ViewBindings.findChildViewById(rootView, 2131296814) != null) {
                                                                                                                                    id = 2131296815;
                                                                                                                                    if ((LinearLayout) ViewBindings.findChildViewById(rootView, 2131296815) != null) {
                                                                                                                                        id = 2131296819;
                                                                                                                                        if ((LinearLayout) ViewBindings.findChildViewById(rootView, 2131296819) != null) {
                                                                                                                                            id = 2131296820;
                                                                                                                                            if ((LinearLayout) ViewBindings.findChildViewById(rootView, 2131296820) != null) {
                                                                                                                                                id = 2131296821;
                                                                                                                                                if ((LinearLayout) ViewBindings.findChildViewById(rootView, 2131296821) != null) {
                                                                                                                                                    id = 2131296822;
                                                                                                                                                    if ((LinearLayout) ViewBindings.findChildViewById(rootView, 2131296822) != null) {
                                                                                                                                                        id = 2131296823;
                                                                                                                                                        if ((LinearLayout) ViewBindings.findChildViewById(rootView, 2131296823) != null) {
                                                                                                                                                            id = 2131296833;
                                                                                                                                                            // The LinearLayout run ends here. A tree that has
                                                                                                                                                            // every view up to and including this one, but lacks
                                                                                                                                                            // the next, produces the message for id 2131297082.
                                                                                                                                                            if ((LinearLayout) ViewBindings.findChildViewById(rootView, 2131296833) != null) {
                                                                                                                                                                id = 2131297082;
                                                                                                                                                                // The view under this id must be a RotateLoading or
                                                                                                                                                                // a subclass of it for the cast to pass. The
                                                                                                                                                                // ThemeSeekBar checks start only after it is found.
                                                                                                                                                                RotateLoading rotateLoading = (RotateLoading) ViewBindings.findChildViewById(rootView, 2131297082);
                                                                                                                                                                if (rotateLoading != null) {
                                                                                                                                                                    id = 2131297117;
                                                                                                                                                                    // Start of seven ThemeSeekBar checks, with ids
                                                                                                                                                                    // 2131297117 to 2131297126 and a gap after
                                                                                                                                                                    // 2131297119. Each must exist and be a ThemeSeekBar;
                                                                                                                                                                    // if, say, 2131297123 is absent, the message names
                                                                                                                                                                    // it even though the three before it were found.
                                                                                                                                                                    ThemeSeekBar themeSeekBar = (ThemeSeekBar) ViewBindings.findChildViewById(rootView, 2131297117);
                                                                                                                                                                    if (themeSeekBar != null) {
                                                                                                                                                                        id = 2131297118;
                                                                                                                                                                        ThemeSeekBar themeSeekBar2 = (ThemeSeekBar) ViewBindings.findChildViewById(rootView, 2131297118);
                                                                                                                                                                        if (themeSeekBar2 != null) {
                                                                                                                                                                            id = 2131297119;
                                                                                                                                                                            ThemeSeekBar themeSeekBar3 = (ThemeSeekBar) ViewBindings.findChildViewById(rootView, 2131297119);
                                                                                                                                                                            if (themeSeekBar3 != null) {
                                                                                                                                                                                id = 2131297123;
                                                                                                                                                                                ThemeSeekBar themeSeekBar4 = (ThemeSeekBar) ViewBindings.findChildViewById(rootView, 2131297123);
                                                                                                                                                                                if (themeSeekBar4 != null) {
                                                                                                                                                                                    id = 2131297124;
                                                                                                                                                                                    ThemeSeekBar themeSeekBar5 = (ThemeSeekBar) ViewBindings.findChildViewById(rootView, 2131297124);
                                                                                                                                                                                    if (themeSeekBar5 != null) {
                                                                                                                                                                                        id = 2131297125;
                                                                                                                                                                                        ThemeSeekBar themeSeekBar6 = (ThemeSeekBar) ViewBindings.findChildViewById(rootView, 2131297125);
                                                                                                                                                                                        if (themeSeekBar6 != null) {
                                                                                                                                                                                            id = 2131297126;
                                                                                                                                                                                            ThemeSeekBar themeSeekBar7 = (ThemeSeekBar) ViewBindings.findChildViewById(rootView, 2131297126);
                                                                                                                                                                                            if (themeSeekBar7 != null) {
                                                                                                                                                                                                id = 2131297161;
                                                                                                                                                                                                // Two AppCompatSpinner checks follow, with ids
                                                                                                                                                                                                // 2131297161 and 2131297169. Both are held in locals
                                                                                                                                                                                                // and both must be present before the ThemeSwitch
                                                                                                                                                                                                // lookup runs.
                                                                                                                                                                                                AppCompatSpinner appCompatSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, 2131297161);
                                                                                                                                                                                                if (appCompatSpinner != null) {
                                                                                                                                                                                                    id = 2131297169;
                                                                                                                                                                                                    AppCompatSpinner appCompatSpinner2 = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, 2131297169);
                                                                                                                                                                                                    if (appCompatSpinner2 != null) {
                                                                                                                                                                                                        id = 2131297210;
                                                                                                                                                                                                        // A single ThemeSwitch check. Its absence is
                                                                                                                                                                                                        // reported as 2131297210 only after every seek bar
                                                                                                                                                                                                        // and spinner above was found.
                                                                                                                                                                                                        ThemeSwitch themeSwitch = (ThemeSwitch) ViewBindings.findChildViewById(rootView, 2131297210);
                                                                                                                                                                                                        if (themeSwitch != null) {
                                                                                                                                                                                                            id = 2131297261;
                                                                                                                                                                                                            // Start of four TextInputLayout checks (2131297261
                                                                                                                                                                                                            // to 2131297264). The cast targets the
                                                                                                                                                                                                            // TextInputLayout this file imports, so the view
                                                                                                                                                                                                            // under each id has to be an instance of that class.
                                                                                                                                                                                                            TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, 2131297261);
                                                                                                                                                                                                            if (textInputLayout != null) {
                                                                                                                                                                                                                id = 2131297262;
                                                                                                                                                                                                                TextInputLayout textInputLayout2 = (TextInputLayout) ViewBindings.findChildViewById(rootView, 2131297262);
                                                                                                                                                                                                                if (textInputLayout2 != null) {
                                                                                                                                                                                                                    id = 2131297263;
                                                                                                                                                                                                                    TextInputLayout textInputLayout3 = (TextInputLayout) ViewBindings.findChildViewById(rootView, 2131297263);
                                                                                                                                                                                                                    if (textInputLayout3 != null) {
                                                                                                                                                                                                                        id = 2131297264;
                                                                                                                                                                                                                        TextInputLayout textInputLayout4 = (TextInputLayout) ViewBindings.findChildViewById(rootView, 2131297264);
                                                                                                                                                                                                                        if (textInputLayout4 != null) {
                                                                                                                                                                                                                            id = 2131297272;
                                                                                                                                                                                                                            // The cast is to androidx.appcompat.widget.Toolbar.
                                                                                                                                                                                                                            // That class and the platform android.widget.Toolbar
                                                                                                                                                                                                                            // do not extend one another, so a platform Toolbar
                                                                                                                                                                                                                            // under this id fails the cast.
                                                                                                                                                                                                                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, 2131297272);
                                                                                                                                                                                                                            if (toolbar != null) {
                                                                                                                                                                                                                                id = 2131297304;
                                                                                                                                                                                                                                // TextView casts accept any subclass, so a view such
                                                                                                                                                                                                                                // as an EditText or a Button under one of these ids
                                                                                                                                                                                                                                // passes this check. Only its absence leads to the
                                                                                                                                                                                                                                // throw.
                                                                                                                                                                                                                                if ((TextView) ViewBindings.findChildViewById(rootView, 2131297304) != null) {
                                                                                                                                                                                                                                    id = 2131297313;
                                                                                                                                                                                                                                    if ((TextView) ViewBindings.findChildViewById(rootView, 2131297313) != null) {
                                                                                                                                                                                                                                        id = 2131297359;
                                                                                                                                                                                                                                        // The ThemeEditText checks are interleaved with
                                                                                                                                                                                                                                        // TextView ones in ascending id order. The narrower
                                                                                                                                                                                                                                        // ThemeEditText cast rejects a plain TextView under
                                                                                                                                                                                                                                        // the same id.
                                                                                                                                                                                                                                        ThemeEditText themeEditText = (ThemeEditText) ViewBindings.findChildViewById(rootView, 2131297359);
                                                                                                                                                                                                                                        if (themeEditText != null) {
                                                                                                                                                                                                                                            id = 2131297362;
                                                                                                                                                                                                                                            ThemeEditText themeEditText2 = (ThemeEditText) ViewBindings.findChildViewById(rootView, 2131297362);
                                                                                                                                                                                                                                            if (themeEditText2 != null) {
                                                                                                                                                                                                                                                id = 2131297363;
                                                                                                                                                                                                                                                // Another presence-only TextView check. It sits
                                                                                                                                                                                                                                                // between the ThemeEditText at 2131297362 and the
                                                                                                                                                                                                                                                // TextView kept at 2131297364, matching the
                                                                                                                                                                                                                                                // ascending order.
                                                                                                                                                                                                                                                if ((TextView) ViewBindings.findChildViewById(rootView, 2131297363) != null) {
                                                                                                                                                                                                                                                    id = 2131297364;
                                                                                                                                                                                                                                                    TextView textView = (TextView) ViewBindings.findChildViewById(rootView, 2131297364);
                                                                                                                                                                                                                                                    if (textView != null) {
                                                                                                                                                                                                                                                        id = 2131297367;
                                                                                                                                                                                                                                                        if ((TextView) ViewBindings.findChildViewById(rootView, 2131297367) != null) {
                                                                                                                                                                                                                                                            id = 2131297372;
                                                                                                                                                                                                                                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, 2131297372);
                                                                                                                                                                                                                                                            if (textView2 != null) {
                                                                                                                                                                                                                                                                id = 2131297373;
                                                                                                                                                                                                                                                                // A ThemeEditText check placed between two TextView
                                                                                                                                                                                                                                                                // checks. Absent, it yields the message for
                                                                                                                                                                                                                                                                // 2131297373; present but a plain TextView, it
                                                                                                                                                                                                                                                                // throws ClassCastException.
                                                                                                                                                                                                                                                                ThemeEditText themeEditText3 = (ThemeEditText) ViewBindings.findChildViewById(rootView, 2131297373);
                                                                                                                                                                                                                                                                if (themeEditText3 != null) {
                                                                                                                                                                                                                                                                    id = 2131297376;
                                                                                                                                                                                                                                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, 2131297376);
                                                                                                                                                                                                                                                                    if (textView3 != null) {
                                                                                                                                                                                                                                                                        id = 2131297377;
                                                                                                                                                                                                                                                                        if ((TextView) ViewBindings.findChildViewById(rootView, 2131297377) != null) {
                                                                                                                                                                                                                                                                            id = 2131297378;
                                                                                                                                                                                                                                                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, 2131297378);
                                                                                                                                                                                                                                                                            if (textView4 != null) {
                                                                                                                                                                                                                                                                                id = 2131297379;
                                                                                                                                                                                                                                                                                // Three ThemeEditText checks run back to back here
                                                                                                                                                                                                                                                                                // (2131297379, 2131297384, 2131297392), each with
                                                                                                                                                                                                                                                                                // the same narrow cast as the earlier ThemeEditText
                                                                                                                                                                                                                                                                                // lookups.
                                                                                                                                                                                                                                                                                ThemeEditText themeEditText4 = (ThemeEditText) ViewBindings.findChildViewById(rootView, 2131297379);
                                                                                                                                                                                                                                                                                if (themeEditText4 != null) {
                                                                                                                                                                                                                                                                                    id = 2131297384;
                                                                                                                                                                                                                                                                                    ThemeEditText themeEditText5 = (ThemeEditText) ViewBindings.findChildViewById(rootView, 2131297384);
                                                                                                                                                                                                                                                                                    if (themeEditText5 != null) {
                                                                                                                                                                                                                                                                                        id = 2131297392;
                                                                                                                                                                                                                                                                                        ThemeEditText themeEditText6 = (ThemeEditText) ViewBindings.findChildViewById(rootView, 2131297392);
                                                                                                                                                                                                                                                                                        if (themeEditText6 != null) {
                                                                                                                                                                                                                                                                                            id = 2131297403;
                                                                                                                                                                                                                                                                                            // A TextView kept in a local, then a presence-only
                                                                                                                                                                                                                                                                                            // TextView check, then another kept one (2131297403
                                                                                                                                                                                                                                                                                            // to 2131297405). This is the last gap before the
                                                                                                                                                                                                                                                                                            // block of consecutive ids.
                                                                                                                                                                                                                                                                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, 2131297403);
                                                                                                                                                                                                                                                                                            if (textView5 != null) {
                                                                                                                                                                                                                                                                                                id = 2131297404;
                                                                                                                                                                                                                                                                                                if ((TextView) ViewBindings.findChildViewById(rootView, 2131297404) != null) {
                                                                                                                                                                                                                                                                                                    id = 2131297405;
                                                                                                                                                                                                                                                                                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, 2131297405);
                                                                                                                                                                                                                                                                                                    if (textView6 != null) {
                                                                                                                                                                                                                                                                                                        id = 2131297453;
                                                                                                                                                                                                                                                                                                        // Start of eight TextView checks with consecutive
                                                                                                                                                                                                                                                                                                        // ids 2131297453 to 2131297460, each kept in a
                                                                                                                                                                                                                                                                                                        // local. A missing one in the middle, for example
                                                                                                                                                                                                                                                                                                        // 2131297456, is reported with that id.
                                                                                                                                                                                                                                                                                                        TextView textView7 = (TextView) ViewBindings.findChildViewById(rootView, 2131297453);
                                                                                                                                                                                                                                                                                                        if (textView7 != null) {
                                                                                                                                                                                                                                                                                                            id = 2131297454;
                                                                                                                                                                                                                                                                                                            TextView textView8 = (TextView) ViewBindings.findChildViewById(rootView, 2131297454);
                                                                                                                                                                                                                                                                                                            if (textView8 != null) {
                                                                                                                                                                                                                                                                                                                id = 2131297455;
                                                                                                                                                                                                                                                                                                                TextView textView9 = (TextView) ViewBindings.findChildViewById(rootView, 2131297455);
                                                                                                                                                                                                                                                                                                                if (textView9 != null) {
                                                                                                                                                                                                                                                                                                                    id = 2131297456;
                                                                                                                                                                                                                                                                                                                    TextView textView10 = (TextView) ViewBindings.findChildViewById(rootView, 2131297456);
                                                                                                                                                                                                                                                                                                                    if (textView10 != null) {
                                                                                                                                                                                                                                                                                                                        id = 2131297457;
                                                                                                                                                                                                                                                                                                                        TextView textView11 = (TextView) ViewBindings.findChildViewById(rootView, 2131297457);
                                                                                                                                                                                                                                                                                                                        if (textView11 != null) {
                                                                                                                                                                                                                                                                                                                            id = 2131297458;
                                                                                                                                                                                                                                                                                                                            TextView textView12 = (TextView) ViewBindings.findChildViewById(rootView, 2131297458);
                                                                                                                                                                                                                                                                                                                            if (textView12 != null) {
                                                                                                                                                                                                                                                                                                                                id = 2131297459;
                                                                                                                                                                                                                                                                                                                                TextView textView13 = (TextView) ViewBindings.findChildViewById(rootView, 2131297459);
                                                                                                                                                                                                                                                                                                                                if (textView13 != null) {
                                                                                                                                                                                                                                                                                                                                    id = 2131297460;
                                                                                                                                                                                                                                                                                                                                    TextView textView14 = (TextView) ViewBindings.findChildViewById(rootView, 2131297460);
                                                                                                                                                                                                                                                                                                                                    if (textView14 != null) {
                                                                                                                                                                                                                                                                                                                                        id = 2131297499;
                                                                                                                                                                                                                                                                                                                                        // Final requirement: one more LinearLayout, checked
                                                                                                                                                                                                                                                                                                                                        // inline. Only when this last lookup succeeds does
                                                                                                                                                                                                                                                                                                                                        // control reach the binding call; a missing view
                                                                                                                                                                                                                                                                                                                                        // here yields the message for 2131297499.
                                                                                                                                                                                                                                                                                                                                        if ((LinearLayout) ViewBindings.findChildViewById(rootView, 2131297499) != null) {
                                                                                                                                                                                                                                                                                                                                            // The value returned is produced by
                                                                                                                                                                                                                                                                                                                                            // DialogLlmEditBinding.bind from rootView alone. The
                                                                                                                                                                                                                                                                                                                                            // lookups above decide only whether this call is
                                                                                                                                                                                                                                                                                                                                            // reached or the throw after the block runs.
                                                                                                                                                                                                                                                                                                                                            return DialogLlmEditBinding.bind(rootView);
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
                    // Reached only when some lookup returned null. getResourceName turns the
                    // numeric id into its resource name for the message. It throws
                    // Resources.NotFoundException if the id is not found in the root view's
                    // resources, and that exception would then replace the intended one.
                    String resourceName = rootView.getResources().getResourceName(id);
                    // The missing view is signalled with a NullPointerException whose message is
                    // the fixed prefix followed by the resource name. A caller catching only
                    // IllegalStateException, the type thrown by requireView, would not catch it.
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
            // Taken for every id other than 1. It requires three children and builds the
            // RefreshListBinding directly from them, instead of calling a bind method.
            default:
                {
                    // Rejects a null fragment, just as the edit-dialog branch does, before
                    // requireView is called.
                    Intrinsics.checkNotNullParameter(fragment, "fragment");
                    // Like the other branch, this throws IllegalStateException when the fragment's
                    // view does not exist yet or has been destroyed.
                    View rootView = fragment.requireView();
                    // Uses the same id tracking as the long chain. With the swipe layout present
                    // but the recycler view absent, the throw reports id 2131297088; with only the
                    // text view absent, it reports 2131297333.
                    int id = 2131297066;
                    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, 2131297066);
                    if (swipeRefreshLayout != null) {
                        id = 2131297088;
                        // The cast is to FastScrollRecyclerView, so a plain RecyclerView under
                        // this id, which is not an instance of that class, fails the cast rather
                        // than reaching the missing-view message.
                        FastScrollRecyclerView fastScrollRecyclerView = (FastScrollRecyclerView) ViewBindings.findChildViewById(rootView, 2131297088);
                        if (fastScrollRecyclerView != null) {
                            id = 2131297333;
                            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, 2131297333);
                            if (textView != null) {
                                // (FrameLayout) rootView requires the fragment's root view itself
                                // to be a FrameLayout. Any other root throws ClassCastException
                                // here, and only after all three children were found. The values
                                // go to the constructor in this order: root, swipe layout,
                                // recycler view, text view.
                                return new RefreshListBinding((FrameLayout) rootView, swipeRefreshLayout, fastScrollRecyclerView, textView);
                            }
                        }
                    }
                    // Same failure path as the edit-dialog branch. Here id can only be one of the
                    // three ids checked above, since those are the only lookups in this branch.
                    String resourceName = rootView.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
        }
    }

    /**
     * The generic entry point that Kotlin callers reach through Function1. The input's runtime
     * type must match the branch: a String for id 0 and a Fragment for every other id, or the cast
     * throws ClassCastException.
     */
    @Override
    public final Object invoke(Object input) {
        switch (this.$r8$classId) {
            case 0:
                {
                    // Example: input "abc" returns ".abc". A null input passes the cast and is
                    // then rejected by checkNotNullParameter under the name "it".
                    String name = (String) input;
                    Intrinsics.checkNotNullParameter(name, "it");
                    return ".".concat(name);
                }
            case 1:
                // Case 1 and the default arm here are identical: both hand the cast Fragment to
                // the typed overload. That overload reads $r8$classId again, and the split between
                // the edit-dialog and refresh-list layouts is made only there.
                return invoke((androidx.fragment.app.Fragment) input);
            default:
                return invoke((androidx.fragment.app.Fragment) input);
        }
    }
}
