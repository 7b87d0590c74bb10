/*
 * Holds direct references to the views of one chat row, so an adapter can fill a row without
 * looking its views up again. The constructor only stores the views it is given, and getRoot
 * returns the row's outer LinearLayout. Nothing here inflates or finds views; the views are built
 * and matched to these fields outside this class.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import ltd.finelink.chat.ui.widget.text.ScrollTextView;

/** A chat row (layout item_chat_message): the AI part with think and play views, and the user part. */
public final class ChatMessageBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppCompatImageView aiImage;
    public final AppCompatImageView avatarAi;
    public final LinearLayout ttsButton;
    public final LinearLayout llAi;
    public final LinearLayout llUser;
    public final AppCompatImageView thinkArrow;
    public final LinearLayout thinkHeader;
    public final ScrollTextView thinkMessage;
    public final TextView thinkTitle;
    public final LinearLayout ttsDefaultContent;
    public final LinearLayout ttsPlayingContent;
    public final TextView aiContent;
    public final AppCompatTextView userName;
    public final TextView aiTime;
    public final TextView userContent;
    public final TextView userTime;
    public final AppCompatImageView userImage;
    /**
     * The three wave views are typed as plain View, so without a cast callers can change only
     * general properties such as visibility or animation.
     */
    public final View ttsWave1;
    public final View ttsWave2;
    public final View ttsWave3;

    /**
     * Arguments are stored one to one in this fixed order. Several neighbours share a type, such
     * as the TextViews aiTime, userContent and userTime, so swapped arguments would still compile
     * but bind the wrong views.
     */
    public ChatMessageBinding(LinearLayout root, AppCompatImageView aiImage, AppCompatImageView avatarAi, LinearLayout ttsButton,
            LinearLayout llAi, LinearLayout llUser, AppCompatImageView thinkArrow, LinearLayout thinkHeader, ScrollTextView thinkMessage,
            TextView thinkTitle, LinearLayout ttsDefaultContent, LinearLayout ttsPlayingContent, TextView aiContent,
            AppCompatTextView userName, TextView aiTime, TextView userContent, TextView userTime, AppCompatImageView userImage,
            View ttsWave1, View ttsWave2, View ttsWave3) {
        this.root = root;
        this.aiImage = aiImage;
        this.avatarAi = avatarAi;
        this.ttsButton = ttsButton;
        this.llAi = llAi;
        this.llUser = llUser;
        this.thinkArrow = thinkArrow;
        this.thinkHeader = thinkHeader;
        this.thinkMessage = thinkMessage;
        this.thinkTitle = thinkTitle;
        this.ttsDefaultContent = ttsDefaultContent;
        this.ttsPlayingContent = ttsPlayingContent;
        this.aiContent = aiContent;
        this.userName = userName;
        this.aiTime = aiTime;
        this.userContent = userContent;
        this.userTime = userTime;
        this.userImage = userImage;
        this.ttsWave1 = ttsWave1;
        this.ttsWave2 = ttsWave2;
        this.ttsWave3 = ttsWave3;
    }

    @Override
    public LinearLayout getRoot() {
        // A RecyclerView holder, and any code using ViewBinding.getRoot, gets this row's outer
        // layout.
        return root;
    }
}
