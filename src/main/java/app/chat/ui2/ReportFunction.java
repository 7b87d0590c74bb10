/*
 * Packs three one-argument callbacks into a single Kotlin Lambda class and picks the behaviour by
 * kind inside invoke. Kind 0, shared as ON_DISMISS, accepts a DialogInterface and does nothing
 * else. Kind 1, shared as ON_ALERT_BUILD, configures an alert builder by registering ON_DISMISS as
 * its dismiss handler. Any other kind binds a fragment's view into an EditBarBinding.
 */
package app.chat.ui2;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import dialogs.AlertBuilder;
import dialogs.AlertDialogBuilder;
import ltd.finelink.chat.lib.theme.view.ThemeEditText;
import ui.binding.EditBarBinding;

public final class ReportFunction extends Lambda implements Function1 {

    public static final ReportFunction ON_DISMISS = new ReportFunction(0);

    public static final ReportFunction ON_ALERT_BUILD = new ReportFunction(1);

    // Selects which function this instance implements in invoke.
    public final int kind;

    public ReportFunction(int i) {
        // Arity 1 matches the single argument of Function1.
        super(1);
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        // Kinds 0 and 1 return Unit. Every other kind returns the new binding or throws.
        switch (this.kind) {
            case 0:
                DialogInterface it = (DialogInterface) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                return unit;
            case 1:
                // The builder must be an AlertDialogBuilder, or the cast below throws
                // ClassCastException.
                AlertBuilder alert = (AlertBuilder) obj;
                Intrinsics.checkNotNullParameter(alert, "$this$alert");
                ((AlertDialogBuilder) alert).onDismiss(ON_DISMISS);
                return unit;
            default:
                Fragment fragment = (Fragment) obj;
                Intrinsics.checkNotNullParameter(fragment, "fragment");
                // requireView throws IllegalStateException if the fragment currently has no view.
                View view = fragment.requireView();
                // As in the other view lookups, id moves forward after each success, so the
                // exception names the first missing child. The LinearLayout is checked but not
                // kept.
                int id = 2131297272;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, 2131297272);
                if (toolbar != null) {
                    id = 2131297375;
                    ThemeEditText etNormal = (ThemeEditText) ViewBindings.findChildViewById(view, 2131297375);
                    if (etNormal != null) {
                        id = 2131297499;
                        if (((LinearLayout) ViewBindings.findChildViewById(view, 2131297499)) != null) {
                            // The view's root must be a FrameLayout for this cast to succeed.
                            return new EditBarBinding((FrameLayout) view, toolbar, etNormal);
                        }
                    }
                }
                String resourceName = view.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
