/*
 * Binds activity_voice_info. inflate creates the unattached tree, and the constructor resolves
 * each child with findViewById. Two fields are aliases rather than separate views: flAutoPlay is
 * the root itself and tvDownload is tvAction. Code using either name in a pair acts on the same
 * object.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import ltd.finelink.chat.R;
import ltd.finelink.chat.ui.widget.LabelsBar;
import ltd.finelink.chat.ui.widget.TitleBar;
import ltd.finelink.chat.ui.widget.image.CoverImageView;

/** The voice detail screen: cover, reference-audio play button, description and the action bar. */
public final class NoticeBinding implements ViewBinding {
    public final FrameLayout root;

    public final FrameLayout flAutoPlay;

    public final TitleBar titleBar;

    public final SwipeRefreshLayout refreshLayout;

    public final LinearLayout contentView;

    public final ImageView ivBg;

    public final CoverImageView ivCover;

    public final ImageView ivPlay;

    public final TextView tvName;

    public final TextView tvCategory;

    public final LabelsBar lbKind;

    public final TextView tvDescription;

    public final LinearLayout llBottom;

    public final ProgressBar progressBar;

    /** The action button; its text also reports upload and download progress. */
    public final TextView tvAction;

    public final TextView tvDownload;

    /**
     * A missing ID leaves its field null. A view of another class throws ClassCastException when
     * it is assigned.
     */
    public NoticeBinding(View root) {
        this.root = (FrameLayout) root;
        // This is the same FrameLayout as root. Visibility, listeners or padding set through
        // flAutoPlay apply to the whole screen.
        this.flAutoPlay = (FrameLayout) root;
        this.titleBar = root.findViewById(R.id.title_bar);
        this.refreshLayout = root.findViewById(R.id.refresh_layout);
        this.contentView = root.findViewById(R.id.content_view);
        this.ivBg = root.findViewById(R.id.iv_bg);
        this.ivCover = root.findViewById(R.id.ivCover);
        this.ivPlay = root.findViewById(R.id.iv_play);
        this.tvName = root.findViewById(R.id.tvName);
        this.tvCategory = root.findViewById(R.id.tv_category);
        this.lbKind = root.findViewById(R.id.lb_kind);
        this.tvDescription = root.findViewById(R.id.tvDescription);
        this.llBottom = root.findViewById(R.id.ll_bottom);
        this.progressBar = root.findViewById(R.id.progress_bar);
        this.tvAction = root.findViewById(R.id.tv_action);
        // Assigned after tvAction, so it picks up the already resolved view. Text or listeners set
        // through tvDownload replace those set through tvAction.
        this.tvDownload = this.tvAction;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static NoticeBinding inflate(LayoutInflater inflater) {
        return new NoticeBinding(inflater.inflate(R.layout.activity_voice_info, null, false));
    }
}
