/*
 * Turns a fragment's view into one of two view-binding objects, chosen by the variant number given
 * at construction. Callers use it as a one-argument Kotlin function: invoke casts its argument to
 * a Fragment and hands it to bind, which reads the fragment's root view and looks up each required
 * child by resource ID through ViewFinder. The lookups run in a fixed order inside a labeled
 * block, and the first one that returns null breaks out of it. The ID left in i is then turned
 * into a resource name for the thrown exception. Only when every lookup succeeds is the binding
 * built, with the root cast to FrameLayout, so bind must run after the fragment's view exists.
 */
package app.tts.ui;

import ui.binding.ParamLayoutBinding;
import ui.binding.RefreshListBinding;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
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

/**
 * Extends the Kotlin Lambda base and implements Function1, so one instance can be passed wherever
 * a function from fragment to binding is expected. The same class serves both layouts through the
 * variant field.
 */
public final class FragmentBinder extends Lambda<Object> implements Function1<Object, Object> {

    /**
     * Selects the layout: 0 builds a ParamLayoutBinding and every other value builds a
     * RefreshListBinding. Being final, it keeps one instance bound to the same layout for its
     * whole life.
     */
    public final int variant;

    public FragmentBinder(int variant) {
        // Arity 1 tells the Lambda base that invoke takes exactly one argument.
        super(1);
        this.variant = variant;
    }

    /**
     * Each call repeats every lookup and returns a new binding object; nothing is cached between
     * calls, so the cost is paid on every bind.
     */
    public final ViewBinding bind(Fragment fragment) {
        switch (this.variant) {
            case 0: {
                // Fails fast with Kotlin's standard null-parameter error before requireView is
                // reached, so a null fragment is reported by the parameter name instead of by a
                // later dereference.
                Intrinsics.checkNotNullParameter(fragment, "fragment");
                // requireView throws IllegalStateException when the fragment has no view yet or
                // any longer. All lookups below search under this root, and the constructor call
                // at the end casts it to FrameLayout, so a root of another type fails there with
                // ClassCastException.
                View view = fragment.requireView();
                // i holds the ID of the child view looked up last; the first one missing ends the lookup.
                int i = 2131296379;
                // A break out of this labeled block skips the return and lands on the error path
                // just after it. Falling off the end is not possible, because the block ends in a
                // return.
                missing:
                {
                    // Each lookup casts the found view to the type its binding field needs. A view
                    // that exists but has another type throws ClassCastException here instead of
                    // the missing-view error.
                    RadioGroup radioGroup = (RadioGroup) ViewFinder.find(i, view);
                    if (radioGroup == null) break missing;
                    // Setting i before each lookup keeps it equal to the ID about to be checked,
                    // so after a break it names exactly the missing view. Example: if the radio
                    // group is found but the cover image is not, i still holds the cover image's
                    // ID when the break runs, and the message names that resource.
                    i = 2131296652;
                    CoverImageView coverImage = (CoverImageView) ViewFinder.find(i, view);
                    if (coverImage == null) break missing;
                    i = 2131296674;
                    AppCompatImageView imageView1 = (AppCompatImageView) ViewFinder.find(i, view);
                    if (imageView1 == null) break missing;
                    i = 2131296702;
                    AppCompatImageView imageView2 = (AppCompatImageView) ViewFinder.find(i, view);
                    if (imageView2 == null) break missing;
                    i = 2131296703;
                    AppCompatImageView imageView3 = (AppCompatImageView) ViewFinder.find(i, view);
                    if (imageView3 == null) break missing;
                    i = 2131296704;
                    AppCompatImageView imageView4 = (AppCompatImageView) ViewFinder.find(i, view);
                    if (imageView4 == null) break missing;
                    i = 2131296705;
                    AppCompatImageView imageView5 = (AppCompatImageView) ViewFinder.find(i, view);
                    if (imageView5 == null) break missing;
                    i = 2131296706;
                    AppCompatImageView imageView6 = (AppCompatImageView) ViewFinder.find(i, view);
                    if (imageView6 == null) break missing;
                    i = 2131296707;
                    AppCompatImageView imageView7 = (AppCompatImageView) ViewFinder.find(i, view);
                    if (imageView7 == null) break missing;
                    i = 2131296708;
                    AppCompatImageView imageView8 = (AppCompatImageView) ViewFinder.find(i, view);
                    if (imageView8 == null) break missing;
                    i = 2131296709;
                    AppCompatImageView imageView9 = (AppCompatImageView) ViewFinder.find(i, view);
                    if (imageView9 == null) break missing;
                    i = 2131296710;
                    AppCompatImageView imageView10 = (AppCompatImageView) ViewFinder.find(i, view);
                    if (imageView10 == null) break missing;
                    i = 2131296711;
                    AppCompatImageView imageView11 = (AppCompatImageView) ViewFinder.find(i, view);
                    if (imageView11 == null) break missing;
                    i = 2131296712;
                    AppCompatImageView imageView12 = (AppCompatImageView) ViewFinder.find(i, view);
                    if (imageView12 == null) break missing;
                    i = 2131296713;
                    AppCompatImageView imageView13 = (AppCompatImageView) ViewFinder.find(i, view);
                    if (imageView13 == null) break missing;
                    i = 2131296714;
                    AppCompatImageView imageView14 = (AppCompatImageView) ViewFinder.find(i, view);
                    if (imageView14 == null) break missing;
                    i = 2131296753;
                    LinearLayout layout1 = (LinearLayout) ViewFinder.find(i, view);
                    if (layout1 == null) break missing;
                    i = 2131296761;
                    LinearLayout layout2 = (LinearLayout) ViewFinder.find(i, view);
                    if (layout2 == null) break missing;
                    i = 2131296772;
                    LinearLayout layout3 = (LinearLayout) ViewFinder.find(i, view);
                    if (layout3 == null) break missing;
                    i = 2131296777;
                    // This lookup only checks presence. The view is neither kept nor passed to the
                    // binding, but its absence still aborts the whole bind, so the layout must
                    // keep this child.
                    if ((LinearLayout) ViewFinder.find(i, view) == null) break missing;
                    i = 2131296782;
                    LinearLayout layout4 = (LinearLayout) ViewFinder.find(i, view);
                    if (layout4 == null) break missing;
                    i = 2131296800;
                    LinearLayout layout5 = (LinearLayout) ViewFinder.find(i, view);
                    if (layout5 == null) break missing;
                    i = 2131296802;
                    LinearLayout layout6 = (LinearLayout) ViewFinder.find(i, view);
                    if (layout6 == null) break missing;
                    i = 2131296813;
                    if ((LinearLayout) ViewFinder.find(i, view) == null) break missing;
                    i = 2131296814;
                    LinearLayout layout7 = (LinearLayout) ViewFinder.find(i, view);
                    if (layout7 == null) break missing;
                    i = 2131296815;
                    LinearLayout layout8 = (LinearLayout) ViewFinder.find(i, view);
                    if (layout8 == null) break missing;
                    i = 2131296819;
                    LinearLayout layout9 = (LinearLayout) ViewFinder.find(i, view);
                    if (layout9 == null) break missing;
                    i = 2131296820;
                    LinearLayout layout10 = (LinearLayout) ViewFinder.find(i, view);
                    if (layout10 == null) break missing;
                    i = 2131296824;
                    if ((LinearLayout) ViewFinder.find(i, view) == null) break missing;
                    i = 2131296825;
                    LinearLayout layout11 = (LinearLayout) ViewFinder.find(i, view);
                    if (layout11 == null) break missing;
                    i = 2131296826;
                    if ((LinearLayout) ViewFinder.find(i, view) == null) break missing;
                    i = 2131296827;
                    LinearLayout layout12 = (LinearLayout) ViewFinder.find(i, view);
                    if (layout12 == null) break missing;
                    i = 2131296828;
                    if ((LinearLayout) ViewFinder.find(i, view) == null) break missing;
                    i = 2131296829;
                    LinearLayout layout13 = (LinearLayout) ViewFinder.find(i, view);
                    if (layout13 == null) break missing;
                    i = 2131296832;
                    if ((LinearLayout) ViewFinder.find(i, view) == null) break missing;
                    // The IDs from here are not checked in ascending order. The order only decides
                    // which missing view gets reported first, because the first null ends the
                    // lookup.
                    i = 2131296821;
                    if ((LinearLayout) ViewFinder.find(i, view) == null) break missing;
                    i = 2131296822;
                    if ((LinearLayout) ViewFinder.find(i, view) == null) break missing;
                    i = 2131296823;
                    if ((LinearLayout) ViewFinder.find(i, view) == null) break missing;
                    i = 2131296833;
                    if ((LinearLayout) ViewFinder.find(i, view) == null) break missing;
                    i = 2131297071;
                    RadioGroup radioGroup2 = (RadioGroup) ViewFinder.find(i, view);
                    if (radioGroup2 == null) break missing;
                    i = 2131297082;
                    RotateLoading rotateLoading = (RotateLoading) ViewFinder.find(i, view);
                    if (rotateLoading == null) break missing;
                    i = 2131297121;
                    ThemeSeekBar seekBar1 = (ThemeSeekBar) ViewFinder.find(i, view);
                    if (seekBar1 == null) break missing;
                    i = 2131297122;
                    ThemeSeekBar seekBar2 = (ThemeSeekBar) ViewFinder.find(i, view);
                    if (seekBar2 == null) break missing;
                    i = 2131297123;
                    ThemeSeekBar seekBar3 = (ThemeSeekBar) ViewFinder.find(i, view);
                    if (seekBar3 == null) break missing;
                    i = 2131297124;
                    ThemeSeekBar seekBar4 = (ThemeSeekBar) ViewFinder.find(i, view);
                    if (seekBar4 == null) break missing;
                    i = 2131297125;
                    ThemeSeekBar seekBar5 = (ThemeSeekBar) ViewFinder.find(i, view);
                    if (seekBar5 == null) break missing;
                    i = 2131297126;
                    ThemeSeekBar seekBar6 = (ThemeSeekBar) ViewFinder.find(i, view);
                    if (seekBar6 == null) break missing;
                    i = 2131297158;
                    AppCompatSpinner spinner1 = (AppCompatSpinner) ViewFinder.find(i, view);
                    if (spinner1 == null) break missing;
                    i = 2131297160;
                    AppCompatSpinner spinner2 = (AppCompatSpinner) ViewFinder.find(i, view);
                    if (spinner2 == null) break missing;
                    i = 2131297165;
                    AppCompatSpinner spinner3 = (AppCompatSpinner) ViewFinder.find(i, view);
                    if (spinner3 == null) break missing;
                    i = 2131297167;
                    AppCompatSpinner spinner4 = (AppCompatSpinner) ViewFinder.find(i, view);
                    if (spinner4 == null) break missing;
                    i = 2131297168;
                    // Cast to the plain Spinner type rather than AppCompatSpinner, so any Spinner
                    // subclass in the layout satisfies this field.
                    Spinner spinner5 = (Spinner) ViewFinder.find(i, view);
                    if (spinner5 == null) break missing;
                    i = 2131297202;
                    ThemeSwitch themeSwitch1 = (ThemeSwitch) ViewFinder.find(i, view);
                    if (themeSwitch1 == null) break missing;
                    i = 2131297208;
                    ThemeSwitch themeSwitch2 = (ThemeSwitch) ViewFinder.find(i, view);
                    if (themeSwitch2 == null) break missing;
                    i = 2131297211;
                    ThemeSwitch themeSwitch3 = (ThemeSwitch) ViewFinder.find(i, view);
                    if (themeSwitch3 == null) break missing;
                    i = 2131297272;
                    Toolbar toolbar = (Toolbar) ViewFinder.find(i, view);
                    if (toolbar == null) break missing;
                    i = 2131297347;
                    ThemeEditText editText1 = (ThemeEditText) ViewFinder.find(i, view);
                    if (editText1 == null) break missing;
                    i = 2131297354;
                    // Another presence-only check; several TextView lookups below are treated the
                    // same way and are left out of the binding.
                    if ((TextView) ViewFinder.find(i, view) == null) break missing;
                    i = 2131297384;
                    ThemeEditText editText2 = (ThemeEditText) ViewFinder.find(i, view);
                    if (editText2 == null) break missing;
                    i = 2131297391;
                    ThemeEditText editText3 = (ThemeEditText) ViewFinder.find(i, view);
                    if (editText3 == null) break missing;
                    i = 2131297392;
                    ThemeEditText editText4 = (ThemeEditText) ViewFinder.find(i, view);
                    if (editText4 == null) break missing;
                    i = 2131297437;
                    ThemeEditText editText5 = (ThemeEditText) ViewFinder.find(i, view);
                    if (editText5 == null) break missing;
                    i = 2131297442;
                    if ((TextView) ViewFinder.find(i, view) == null) break missing;
                    i = 2131297443;
                    if ((TextView) ViewFinder.find(i, view) == null) break missing;
                    i = 2131297444;
                    TextView textView1 = (TextView) ViewFinder.find(i, view);
                    if (textView1 == null) break missing;
                    i = 2131297445;
                    if ((TextView) ViewFinder.find(i, view) == null) break missing;
                    i = 2131297446;
                    TextView textView2 = (TextView) ViewFinder.find(i, view);
                    if (textView2 == null) break missing;
                    i = 2131297447;
                    TextView textView3 = (TextView) ViewFinder.find(i, view);
                    if (textView3 == null) break missing;
                    i = 2131297448;
                    if ((TextView) ViewFinder.find(i, view) == null) break missing;
                    i = 2131297452;
                    if ((TextView) ViewFinder.find(i, view) == null) break missing;
                    i = 2131297453;
                    TextView textView4 = (TextView) ViewFinder.find(i, view);
                    if (textView4 == null) break missing;
                    i = 2131297454;
                    TextView textView5 = (TextView) ViewFinder.find(i, view);
                    if (textView5 == null) break missing;
                    i = 2131297455;
                    TextView textView6 = (TextView) ViewFinder.find(i, view);
                    if (textView6 == null) break missing;
                    i = 2131297456;
                    TextView textView7 = (TextView) ViewFinder.find(i, view);
                    if (textView7 == null) break missing;
                    i = 2131297457;
                    TextView textView8 = (TextView) ViewFinder.find(i, view);
                    if (textView8 == null) break missing;
                    i = 2131297458;
                    TextView textView9 = (TextView) ViewFinder.find(i, view);
                    if (textView9 == null) break missing;
                    i = 2131297459;
                    TextView textView10 = (TextView) ViewFinder.find(i, view);
                    if (textView10 == null) break missing;
                    i = 2131297460;
                    TextView textView11 = (TextView) ViewFinder.find(i, view);
                    if (textView11 == null) break missing;
                    // The last required child is only checked, not stored. A layout missing it
                    // still fails even when every view handed to the binding was found.
                    i = 2131297499;
                    if ((LinearLayout) ViewFinder.find(i, view) == null) break missing;
                    // Reached only when every lookup above returned a view. The arguments follow
                    // the binding constructor's parameter order and leave out the presence-only
                    // views; reordering views of the same type would place them in the wrong
                    // fields without any error.
                    return new ParamLayoutBinding((FrameLayout) view, radioGroup, coverImage, imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8, imageView9, imageView10, imageView11, imageView12, imageView13, imageView14, layout1, layout2, layout3, layout4, layout5, layout6, layout7, layout8, layout9, layout10, layout11, layout12, layout13, radioGroup2, rotateLoading, seekBar1, seekBar2, seekBar3, seekBar4, seekBar5, seekBar6, spinner1, spinner2, spinner3, spinner4, spinner5, themeSwitch1, themeSwitch2, themeSwitch3, toolbar, editText1, editText2, editText3, editText4, editText5, textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11);
                }
                // Reached only through a break. getResourceName turns the ID in i into its full
                // resource name for the message, and it throws Resources.NotFoundException if the
                // resources don't know that ID.
                String resourceName = view.getResources().getResourceName(i);
                // Reported as a NullPointerException carrying the resource name. Nothing is
                // returned on this path, so callers never receive a partly filled binding.
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // Any variant other than 0 lands here, including negative values and values above 1.
            default: {
                Intrinsics.checkNotNullParameter(fragment, "fragment");
                View view = fragment.requireView();
                // Same scheme as the branch above, with i set in advance to the first of three
                // required children.
                int i = 2131297066;
                missing:
                {
                    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewFinder.find(i, view);
                    if (refreshLayout == null) break missing;
                    i = 2131297088;
                    FastScrollRecyclerView recyclerView = (FastScrollRecyclerView) ViewFinder.find(i, view);
                    if (recyclerView == null) break missing;
                    i = 2131297333;
                    TextView textView = (TextView) ViewFinder.find(i, view);
                    if (textView == null) break missing;
                    // All three children were found; the root is again cast to FrameLayout, with
                    // the same ClassCastException risk as above.
                    return new RefreshListBinding((FrameLayout) view, refreshLayout, recyclerView, textView);
                }
                // Error path for this branch; i names whichever of the three lookups came back
                // null.
                String resourceName = view.getResources().getResourceName(i);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
    }

    @Override
    public final Object invoke(Object o) {
        // Both branches make the same call. The layout choice happens inside bind, which reads
        // variant again.
        switch (this.variant) {
            case 0:
                // The cast throws ClassCastException for any argument that is not a Fragment. A
                // null argument passes the cast but is rejected by the null check at the start of
                // bind.
                return bind((Fragment) o);
            default:
                return bind((Fragment) o);
        }
    }

    /** Looks up a child of the fragment's view by id, or null when it is missing. */
    private static final class ViewFinder {
        /**
         * A thin wrapper over ViewBindings.findChildViewById, which searches below the given view
         * and returns null when the ID is not found, leaving each caller to decide how to fail.
         */
        static View find(int id, View view) {
            return ViewBindings.findChildViewById(view, id);
        }
    }
}
