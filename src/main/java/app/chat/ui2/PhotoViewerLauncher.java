/*
 * Opens a PhotoDialog for an image URL through the activity's support fragment manager under the
 * tag "photo". Adapters also use its public activity field to reach Live2dChatActivity.
 */
package app.chat.ui2;

import androidx.fragment.app.FragmentManager;

import app.ui.BaseDialogFragment;
import dialogs.PhotoDialog;
import ltd.finelink.chat.ui.chat.Live2dChatActivity;

/**
 * 启动查看器
 */
public final class PhotoViewerLauncher {
    public final Live2dChatActivity activity;

    public PhotoViewerLauncher(final Live2dChatActivity activity) {
        this.activity = activity;
    }

    public void showPhoto(String imageUrl) {
        BaseDialogFragment dialog = new PhotoDialog(imageUrl);
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        dialog.show(supportFragmentManager, "photo");
    }
}
