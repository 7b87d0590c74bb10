package app.login2;

import I1.G_2;

import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * Click handler for the add-speaker dialog, with index picking the action.
 */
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
                speakerAddDialog.pickFileLauncher.a(ViewBinder.INSTANCE);
                break;

            case 1:
                speakerAddDialog = this.fragment;
                // The record launcher always receives 0 as its input.
                Integer recordId = 0;
                speakerAddDialog.recordLauncher.a(recordId);
                break;

            case 2:
                speakerAddDialog = this.fragment;
                File pickedFile = speakerAddDialog.pickedFile;
                // With no file picked the click does nothing.
                if (pickedFile != null) {
                    ((G_2) speakerAddDialog.getController()).E();
                    ((y1.h_2) speakerAddDialog.getController()).b();

                    Uri fileUri = Uri.fromFile(pickedFile);
                    y1.z_2 mediaItem = y1.z_2.a(fileUri);
                    ((y1.h_2) speakerAddDialog.getController()).a(mediaItem);

                    ((G_2) speakerAddDialog.getController()).y();
                    ((G_2) speakerAddDialog.getController()).C();
                }
                break;

            case 3:
                speakerAddDialog = this.fragment;
                ((G_2) speakerAddDialog.getController()).E();
                ((y1.h_2) speakerAddDialog.getController()).b();
                break;

            default:
                speakerAddDialog = this.fragment;
                speakerAddDialog.k0();
                break;
        }
    }
}
