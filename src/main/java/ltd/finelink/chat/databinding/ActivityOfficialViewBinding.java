/*
 * Holds the in-app browser layout's views, each looked up once by id when the binding is built
 * from an inflated root.
 */
package ltd.finelink.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ltd.finelink.chat.R;
import ltd.finelink.chat.ui.widget.TitleBar;
import ltd.finelink.chat.ui.widget.anima.RefreshProgressBar;

/** The in-app browser: title bar, web view and progress bar, over a container for full-screen video. */
public final class ActivityOfficialViewBinding implements ViewBinding {
    public final FrameLayout root;
    public final ConstraintLayout llView;
    public final TitleBar titleBar;
    public final WebView webView;
    public final RefreshProgressBar progressBar;
    public final FrameLayout customViewContainer;

    /**
     * The cast fails with ClassCastException for any root that is not a FrameLayout. Each
     * findViewById searches the root and its descendants and gives null for an id the layout
     * lacks.
     */
    public ActivityOfficialViewBinding(View root) {
        this.root = (FrameLayout) root;
        this.llView = root.findViewById(R.id.ll_view);
        this.titleBar = root.findViewById(R.id.title_bar);
        this.webView = root.findViewById(R.id.web_view);
        this.progressBar = root.findViewById(R.id.progress_bar);
        this.customViewContainer = root.findViewById(R.id.custom_view_container);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static ActivityOfficialViewBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the root itself,
        // for example through setContentView.
        return new ActivityOfficialViewBinding(inflater.inflate(R.layout.activity_official_view, null, false));
    }
}
