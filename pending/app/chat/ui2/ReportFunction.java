package app.chat.ui2;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import dialogs.AlertBuilder;
import dialogs.AlertDialogBuilder;
import ltd.finelink.chat.lib.theme.view.ThemeEditText;
import ui.binding.EditBarBinding;

/**
 * One class serves three callbacks, chosen by kind: a dismiss handler that does nothing, an alert
 * setup, and an edit-bar binder.
 */
public final class ReportFunction extends p7.l_2 implements o7.k_2 {

    public static final ReportFunction ON_DISMISS = new ReportFunction(0);

    public static final ReportFunction ON_ALERT_BUILD = new ReportFunction(1);

    // Selects which function this instance implements in invoke.
    public final int kind;

    public ReportFunction(int i) {
        super(1);
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        c7.p_2 unit = c7.p_2.a;
        switch (this.kind) {
            case 0:
                DialogInterface it = (DialogInterface) obj;
                n3.c_2.l(it, "it");
                // Nothing happens on dismiss beyond the argument check.
                return unit;
            case 1:
                // The builder must be an AlertDialogBuilder. Any other AlertBuilder throws
                // ClassCastException below.
                AlertBuilder alert = (AlertBuilder) obj;
                n3.c_2.l(alert, "$this$alert");
                ((AlertDialogBuilder) alert).setHandler(ON_DISMISS);
                return unit;
            // Any kind other than 0 or 1 treats the argument as a fragment and binds its edit bar.
            default:
                androidx.fragment.app.w_2 fragment = (androidx.fragment.app.w_2) obj;
                n3.c_2.l(fragment, "fragment");
                View view = fragment.d0();
                // id tracks the lookup in progress, so the exception names the missing view.
                int id = 2131297272;
                Toolbar toolbar = (Toolbar) w.p_2.o(2131297272, view);
                if (toolbar != null) {
                    id = 2131297375;
                    ThemeEditText etNormal = (ThemeEditText) w.p_2.o(2131297375, view);
                    if (etNormal != null) {
                        id = 2131297499;
                        if (((LinearLayout) w.p_2.o(2131297499, view)) != null) {
                            return new EditBarBinding((FrameLayout) view, toolbar, etNormal);
                        }
                    }
                }
                String resourceName = view.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
