package app.filebrowser;

import app.widget.WidgetListener;
import ltd.finelink.chat.ui.file.FileManageActivity;

/**
 * Keeps a reference to the activity for WidgetListener callbacks.
 */
public final class ActivityHolder implements WidgetListener {
    public final FileManageActivity activity;

    public ActivityHolder(FileManageActivity fileManageActivity) {
        this.activity = fileManageActivity;
    }
}
