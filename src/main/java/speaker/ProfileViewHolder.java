/*
 * Holds the row views of one speaker profile item, looked up once when the holder is created so
 * binding code can reuse them. Each lookup is null-checked and cast. A layout lacking one of the
 * four ids throws at construction, and a view of the wrong type throws ClassCastException.
 */
package speaker;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ProfileViewHolder extends RecyclerView.ViewHolder {

    public final TextView tvName;
    public final TextView tvLanguage;
    public final TextView tvStatus;
    public final ImageView ivAvatar;

    public final SpeakerProfileAdapter owner;

    public ProfileViewHolder(SpeakerProfileAdapter speakerProfileAdapter, View view) {
        super(view);
        this.owner = speakerProfileAdapter;
        // Lookups go through the item view passed to the constructor, so the ids must exist in the
        // row layout itself.
        View nameView = view.findViewById(2131297307);
        Intrinsics.checkNotNullExpressionValue(nameView, "findViewById(...)");
        this.tvName = (TextView) nameView;
        View languageView = view.findViewById(2131297384);
        Intrinsics.checkNotNullExpressionValue(languageView, "findViewById(...)");
        this.tvLanguage = (TextView) languageView;
        View statusView = view.findViewById(2131297360);
        Intrinsics.checkNotNullExpressionValue(statusView, "findViewById(...)");
        this.tvStatus = (TextView) statusView;
        View avatarView = view.findViewById(2131296399);
        Intrinsics.checkNotNullExpressionValue(avatarView, "findViewById(...)");
        this.ivAvatar = (ImageView) avatarView;
    }
}
