package app.login;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ui.binding.SessionDialogBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import ltd.finelink.chat.R;
import ltd.finelink.chat.lib.theme.view.ThemeCheckBox;
import ltd.finelink.chat.lib.theme.view.ThemeEditText;
import ltd.finelink.chat.ui.widget.anima.RotateLoading;
import ltd.finelink.chat.ui.widget.text.AccentTextView;

import views.ViewFinder;

/**
 * Builds the session dialog binding from the view returned by d0 on the fragment.
 */
public final class SettingsBindingFactory extends Lambda implements Function1 {

    public SettingsBindingFactory(final int id) {
        super(id);
    }

    @Override
    public final Object invoke(final Object obj) {
        final View rootView;
        int id;
        Fragment fragment = (Fragment) obj;
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        View fragmentView = fragment.d0();
        // id always holds the view being looked up. When a lookup misses, the exception below
        // names that exact resource, so any new view needs an id update before its lookup.
        id = R.id.d_register;
        final ThemeCheckBox d_register = (ThemeCheckBox) ViewFinder.findChildViewById(R.id.d_register, fragmentView);
        // Views are checked in a fixed order, and the first missing one ends the search. Later
        // views are not checked, so only one missing id is reported at a time.
        if (d_register != null) {
            id = R.id.d_rotate;
            final RotateLoading d_rotate = (RotateLoading) ViewFinder.findChildViewById(R.id.d_rotate, fragmentView);
            if (d_rotate != null) {
                id = R.id.d_toolbar;
                final Toolbar d_toolbar = (Toolbar) ViewFinder.findChildViewById(R.id.d_toolbar, fragmentView);
                if (d_toolbar != null) {
                    id = R.id.desp;
                    final TextView desp = (TextView) ViewFinder.findChildViewById(R.id.desp, fragmentView);
                    if (desp != null) {
                        id = R.id.input;
                        final ThemeEditText input = (ThemeEditText) ViewFinder.findChildViewById(R.id.input, fragmentView);
                        if (input != null) {
                            id = R.id.login;
                            final AccentTextView login = (AccentTextView) ViewFinder.findChildViewById(R.id.login, fragmentView);
                            if (login != null) {
                                id = R.id.other_service;
                                final AccentTextView other_service = (AccentTextView) ViewFinder.findChildViewById(R.id.other_service, fragmentView);
                                if (other_service != null) {
                                    id = R.id.password;
                                    final ThemeEditText password = (ThemeEditText) ViewFinder.findChildViewById(R.id.password, fragmentView);
                                    if (password != null) {
                                        id = R.id.register;
                                        final AccentTextView register = (AccentTextView) ViewFinder.findChildViewById(R.id.register, fragmentView);
                                        if (register != null) {
                                            id = R.id.register_group;
                                            final LinearLayout register_group = (LinearLayout) ViewFinder.findChildViewById(R.id.register_group, fragmentView);
                                            // register_group has to be present even though it is
                                            // not passed into the binding.
                                            if (register_group != null) {
                                                // The root has to be a FrameLayout, or this cast
                                                // throws ClassCastException after every child was
                                                // found.
                                                return new SessionDialogBinding((FrameLayout) fragmentView, d_register, d_rotate, d_toolbar, desp, input, login, other_service, password, register);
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
        rootView = fragmentView;
        // Only reached when a lookup returned null. The message gives the full resource name, such
        // as "package:id/login", not the number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
