/*
 * Holds direct references to the views of the activity_llm_info layout, so a screen can reach them
 * without repeated lookups. The static inflate builds the view tree with no parent and passes its
 * root to the constructor. The constructor resolves each child by ID once and keeps it in a final
 * field. Callers read the public fields and hand getRoot to whatever hosts the screen; the binding
 * sets no text, state or listeners itself.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import ltd.finelink.chat.R;
import ltd.finelink.chat.lib.theme.view.ThemeSwitch;
import ltd.finelink.chat.ui.widget.LabelsBar;
import ltd.finelink.chat.ui.widget.TitleBar;
import ltd.finelink.chat.ui.widget.image.CoverImageView;

/** The LLM detail screen: cover, parameters, download status and the local API switch. */
public final class DetailBinding2 implements ViewBinding {
    public final LinearLayout root;

    public final View bgLayout;

    public final TitleBar titleBar;

    public final SwipeRefreshLayout refreshLayout;

    public final LinearLayout infoLayout;

    public final ImageView ivBg;

    public final CoverImageView ivCover;

    public final TextView tvName;

    public final TextView tvCategory;

    public final LabelsBar lbKind;

    public final TextView tvDescription;

    public final TextView tvTopK;

    public final TextView tvTopP;

    public final TextView tvTemperature;

    public final TextView tvPresencePenalty;

    public final TextView tvFrequencyPenalty;

    public final TextView tvMaxToken;

    public final LinearLayout llOpencl;

    public final ImageView ivChecked;

    public final LinearLayout bottomBar;

    public final ProgressBar progressBar;

    public final TextView tvStatus;

    public final TextView tvAction;

    public final ThemeSwitch swApiService;

    /**
     * The root must be a LinearLayout, or the first cast throws ClassCastException before any
     * lookup. View.findViewById searches the whole subtree. An ID absent from the layout yields
     * null instead of an error, so the failure appears only when that field is first used. The
     * field's type fixes the generic return type, so a view of another class throws
     * ClassCastException on assignment.
     */
    public DetailBinding2(View root) {
        this.root = (LinearLayout) root;
        this.bgLayout = root.findViewById(R.id.bg_layout);
        this.titleBar = root.findViewById(R.id.title_bar);
        this.refreshLayout = root.findViewById(R.id.refresh_layout);
        this.infoLayout = root.findViewById(R.id.info_layout);
        this.ivBg = root.findViewById(R.id.iv_bg);
        this.ivCover = root.findViewById(R.id.ivCover);
        this.tvName = root.findViewById(R.id.tvName);
        this.tvCategory = root.findViewById(R.id.tv_category);
        this.lbKind = root.findViewById(R.id.lb_kind);
        this.tvDescription = root.findViewById(R.id.tvDescription);
        this.tvTopK = root.findViewById(R.id.tv_top_k);
        this.tvTopP = root.findViewById(R.id.tv_top_p);
        this.tvTemperature = root.findViewById(R.id.tv_temperature);
        this.tvPresencePenalty = root.findViewById(R.id.tv_presence_penalty);
        this.tvFrequencyPenalty = root.findViewById(R.id.tv_frequency_penalty);
        this.tvMaxToken = root.findViewById(R.id.tv_max_token);
        this.llOpencl = root.findViewById(R.id.ll_opencl);
        this.ivChecked = root.findViewById(R.id.iv_checked);
        this.bottomBar = root.findViewById(R.id.bottom_bar);
        this.progressBar = root.findViewById(R.id.progress_bar);
        this.tvStatus = root.findViewById(R.id.tv_status);
        this.tvAction = root.findViewById(R.id.tv_action);
        this.swApiService = root.findViewById(R.id.sw_api_service);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The layout is inflated with a null parent and attachToRoot false, so the unattached root
     * comes back. Without a parent, the root's own layout_ attributes are not turned into
     * LayoutParams, and the host that attaches it decides its size.
     */
    public static DetailBinding2 inflate(LayoutInflater inflater) {
        return new DetailBinding2(inflater.inflate(R.layout.activity_llm_info, null, false));
    }
}
