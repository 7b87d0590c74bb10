/*
 * Small function object whose behaviour is picked by its integer state. State 0 tests whether a
 * PathInfo is not a directory, and state 1 binds a ListLoadingBinding to a fragment's view. Any
 * other state binds a ScrollTextBinding by looking up two child views. The shared INSTANCE uses
 * state 0, so it serves as that PathInfo filter.
 */
package app.backup;

import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import app.support.PathInfo;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ltd.finelink.chat.ui.widget.text.ScrollTextView;
import ui.binding.ListLoadingBinding;
import ui.binding.ScrollTextBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.LinearLayout;

public final class BindingInflater extends Lambda implements Function1 {
    public static final BindingInflater INSTANCE = new BindingInflater(0);
    public final int state;

    public BindingInflater(int state) {
        super(1);
        this.state = state;
    }

    /**
     * Both branches call requireView, which throws if the fragment has no view yet, so this must
     * run after the fragment's view exists.
     */
    public final ViewBinding bindFragment(Fragment fragment) {

        switch (this.state) {
            case 1:
                Intrinsics.checkNotNullParameter(fragment, "fragment");
                return ListLoadingBinding.bind(fragment.requireView());


            default:
                Intrinsics.checkNotNullParameter(fragment, "fragment");
                View view = fragment.requireView();
                int missingId = 2131297249;

                ScrollTextView r_scrollTextView = (ScrollTextView) ViewBindings.findChildViewById(view, missingId);
                if (r_scrollTextView != null) {
                    // missingId is advanced before the second lookup, so if either lookup returns
                    // null the exception below names the ID that was actually missing.
                    missingId = 2131297272;

                    Toolbar r_tool_bar = (Toolbar) ViewBindings.findChildViewById(view, missingId);
                    if (r_tool_bar != null) {
                        // The root view itself is cast to LinearLayout and becomes the binding's
                        // root.
                        return (ViewBinding) (new ScrollTextBinding((LinearLayout) view, r_scrollTextView, r_tool_bar));
                    }
                }
                {
                    String resourceName = view.getResources().getResourceName(missingId);

                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }




        }

    }

    @Override
    public final Object invoke(Object value) {

        switch (this.state) {
            case 0:
                PathInfo pathInfo = (PathInfo) value;
                Intrinsics.checkNotNullParameter(pathInfo, "it");
                // True for anything that is not a directory, false for directories.
                return !pathInfo.isDirectory;

            case 1:

                return this.bindFragment((Fragment) value);

            default:

                return this.bindFragment((Fragment) value);


        }

    }


}
