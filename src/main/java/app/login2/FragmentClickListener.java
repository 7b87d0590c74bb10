/*
 * Routes clicks from SpeakerAddDialog's buttons back to the dialog, with index picking the action:
 * pick a file, start recording, play the picked audio, stop it, or close. Each button gets its own
 * instance, and the play and stop actions share the dialog's controller.
 */
package app.login2;

import androidx.media3.common.MediaItem;

import android.net.Uri;
import android.view.View;

import java.io.File;

public final class FragmentClickListener implements View.OnClickListener {
    public final int index;
    public final SpeakerAddDialog fragment;

    public FragmentClickListener(SpeakerAddDialog speakerAddDialog, int i) {
        this.fragment = speakerAddDialog;
        this.index = i;
    }

    @Override
    public final void onClick(View view) {
        SpeakerAddDialog speakerAddDialog;

        switch (index) {
            case 0:
                speakerAddDialog = this.fragment;
                speakerAddDialog.pickFileLauncher.launch(ViewBinder.INSTANCE);
                break;

            case 1:
                speakerAddDialog = this.fragment;
                Integer recordId = 0;
                speakerAddDialog.recordLauncher.launch(recordId);
                break;

            case 2:
                speakerAddDialog = this.fragment;
                File pickedFile = speakerAddDialog.pickedFile;
                // If no file has been picked yet, the play click does nothing.
                if (pickedFile != null) {
                    // Stopping and clearing first drops any earlier item so the new file starts
                    // fresh; prepare must follow setMediaItem so the new item is the one loaded
                    // before play.
                    speakerAddDialog.getController().stop();
                    speakerAddDialog.getController().clearMediaItems();

                    Uri fileUri = Uri.fromFile(pickedFile);
                    MediaItem mediaItem = MediaItem.fromUri(fileUri);
                    speakerAddDialog.getController().setMediaItem(mediaItem);

                    speakerAddDialog.getController().prepare();
                    speakerAddDialog.getController().play();
                }
                break;

            case 3:
                speakerAddDialog = this.fragment;
                speakerAddDialog.getController().stop();
                speakerAddDialog.getController().clearMediaItems();
                break;

            // Index 4 and any higher value close the dialog.
            default:
                speakerAddDialog = this.fragment;
                speakerAddDialog.closeDialog();
                break;
        }
    }
}
