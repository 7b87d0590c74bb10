/*
 * Function object whose action code selects the work. Action 0 inflates the speaker test layout
 * and returns a SpeakerTestBinding over its child views. Action 1 and every other code call
 * startTest on the activity and return Unit. SpeakerTestClickListener passes action 2 as its
 * permission-granted callback, so that path starts the test. The binding path looks views up one
 * at a time and stops at the first missing one, throwing with that view's resource name.
 */
package speaker;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import ui.binding.SpeakerTestBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ltd.finelink.chat.ui.speaker.SpeakerLevelView;
import ltd.finelink.chat.ui.speaker.SpeakerTestActivity;

public final class SpeakerTestBinder extends Lambda implements Function0 {
    /**
     * Set at construction and never changed, so each instance always does the same one thing.
     */
    public final int action;
    public final SpeakerTestActivity activity;

    public SpeakerTestBinder(SpeakerTestActivity speakerTestActivity, int i) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.action = i;
        this.activity = speakerTestActivity;
    }

    @Override
    public final Object invoke() {
        // Unit is the result for the startTest cases, while action 0 returns the binding, so the
        // Object result is a binding only for action 0.
        Unit unit = Unit.INSTANCE;
        SpeakerTestActivity speakerTestActivity = this.activity;
        switch (this.action) {
            case 0:
                // Inflates the speaker test layout and binds its required views
                View inflate = speakerTestActivity.getLayoutInflater().inflate(2131492908, null, false);
                // i always holds the id currently being looked up, so when a lookup fails, the
                // code after the nested checks knows which view was missing.
                int i = 2131296395;
                // Each lookup runs only if the previous view was found, so the order of the checks
                // is the order in which missing views are reported.
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, 2131296395);
                if (imageView != null) {
                    i = 2131296409;
                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131296409);
                    if (textView != null) {
                        i = 2131296728;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, 2131296728);
                        if (linearLayout != null) {
                            i = 2131296738;
                            SpeakerLevelView speakerLevelView = (SpeakerLevelView) ViewBindings.findChildViewById(inflate, 2131296738);
                            if (speakerLevelView != null) {
                                i = 2131297025;
                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate, 2131297025);
                                if (progressBar != null) {
                                    i = 2131297314;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, 2131297314);
                                    if (textView2 != null) {
                                        i = 2131297328;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, 2131297328);
                                        if (textView3 != null) {
                                            i = 2131297381;
                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, 2131297381);
                                            if (textView4 != null) {
                                                i = 2131297417;
                                                TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, 2131297417);
                                                if (textView5 != null) {
                                                    i = 2131297431;
                                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate, 2131297431);
                                                    if (textView6 != null) {
                                                        i = 2131297433;
                                                        TextView textView7 = (TextView) ViewBindings.findChildViewById(inflate, 2131297433);
                                                        if (textView7 != null) {
                                                            i = 2131297434;
                                                            TextView textView8 = (TextView) ViewBindings.findChildViewById(inflate, 2131297434);
                                                            if (textView8 != null) {
                                                                i = 2131297435;
                                                                TextView textView9 = (TextView) ViewBindings.findChildViewById(inflate, 2131297435);
                                                                if (textView9 != null) {
                                                                    i = 2131297436;
                                                                    TextView textView10 = (TextView) ViewBindings.findChildViewById(inflate, 2131297436);
                                                                    if (textView10 != null) {
                                                                        i = 2131297438;
                                                                        if ((TextView) ViewBindings.findChildViewById(inflate, 2131297438) != null) {
                                                                            i = 2131297473;
                                                                            TextView textView11 = (TextView) ViewBindings.findChildViewById(inflate, 2131297473);
                                                                            if (textView11 != null) {
                                                                                // Every required lookup succeeded. The root is cast
                                                                                // to LinearLayout, so a layout with another root
                                                                                // type fails here with ClassCastException. The
                                                                                // fifteen child views are passed in the order of
                                                                                // SpeakerTestBinding's constructor parameters.
                                                                                return new SpeakerTestBinding((LinearLayout) inflate, imageView, textView, linearLayout, speakerLevelView, progressBar, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11);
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
                // Example: if the ImageView is found but the TextView with id 2131296409 is not, i
                // still holds 2131296409 here, and the message names that resource.
                String resourceName = inflate.getResources().getResourceName(i);
                // A missing view surfaces as a NullPointerException carrying the resource name,
                // never as a null binding.
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            // startTest runs on the thread that called invoke; SpeakerTestClickListener reaches it
            // through the permission-granted listener.
            case 1:
                speakerTestActivity.startTest();
                return unit;
            default:
                speakerTestActivity.startTest();
                return unit;
        }
    }
}
