/*
 * Keeps the views of the activity_character_info layout so the screen can reach them without
 * further lookups. inflate builds the layout without a parent and finds each view by id, passing
 * them to the constructor in its parameter order. getRoot returns the LinearLayout at the layout's
 * top.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import ltd.finelink.chat.R;
import ltd.finelink.chat.ui.widget.TitleBar;
import ltd.finelink.chat.ui.widget.image.CoverImageView;

/** The character detail screen: cover, name, the card's fields and the action button. */
public final class CharacterInfoBinding implements ViewBinding {
    public final LinearLayout root;

    public final TitleBar titleBar;

    public final SwipeRefreshLayout refreshLayout;

    public final View contentView;

    public final View headerView;

    public final ImageView ivBackground;

    public final CoverImageView ivCover;

    public final TextView tvName;

    /**
     * Found by id tvDescription.
     */
    public final TextView descriptionText;

    public final TextView personalityText;

    public final TextView scenarioText;

    /**
     * Found by id tv_first_mes.
     */
    public final TextView firstMessageText;

    /**
     * Found by id tv_mes_example.
     */
    public final TextView messageExampleText;

    public final TextView actionButton;

    public CharacterInfoBinding(LinearLayout root, TitleBar titleBar, SwipeRefreshLayout refreshLayout, View contentView, View headerView,
            ImageView ivBackground, CoverImageView ivCover, TextView tvName, TextView descriptionText, TextView personalityText,
            TextView scenarioText, TextView firstMessageText, TextView messageExampleText, TextView actionButton) {
        this.root = root;
        this.titleBar = titleBar;
        this.refreshLayout = refreshLayout;
        this.contentView = contentView;
        this.headerView = headerView;
        this.ivBackground = ivBackground;
        this.ivCover = ivCover;
        this.tvName = tvName;
        this.descriptionText = descriptionText;
        this.personalityText = personalityText;
        this.scenarioText = scenarioText;
        this.firstMessageText = firstMessageText;
        this.messageExampleText = messageExampleText;
        this.actionButton = actionButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static CharacterInfoBinding inflate(LayoutInflater inflater) {
        // No parent and no attaching: the caller sets the root as its content, and the root's
        // layout params are not resolved against any parent here.
        View root = inflater.inflate(R.layout.activity_character_info, null, false);
        // The root must be a LinearLayout or the cast throws; an id the layout lacks yields null
        // for its field, and a view of another type than the field throws ClassCastException.
        return new CharacterInfoBinding((LinearLayout) root, root.findViewById(R.id.title_bar), root.findViewById(R.id.refresh_layout),
                root.findViewById(R.id.content_view), root.findViewById(R.id.header_view), root.findViewById(R.id.iv_background),
                root.findViewById(R.id.ivCover), root.findViewById(R.id.tvName), root.findViewById(R.id.tvDescription),
                root.findViewById(R.id.tv_personality), root.findViewById(R.id.tv_scenario), root.findViewById(R.id.tv_first_mes),
                root.findViewById(R.id.tv_mes_example), root.findViewById(R.id.action_button));
    }
}
