package app.filebrowser;

import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

import app.tokenizer.PrefsReader;
import app.ui.holder.BindingViewHolder;
import ltd.finelink.chat.ui.file.FileManageActivity;

/**
 * A click on a file row: the current folder's row goes up, a folder opens, a file opens in the
 * app the system picks for it, through the app's FileProvider.
 */
public final class FileClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final BindingViewHolder holder;
    public final FileManageActivity activity;

    public FileClickListener(FileListAdapter adapter, BindingViewHolder holder, FileManageActivity activity) {
        this.adapter = adapter;
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        File file = (File) adapter.getItem(holder.getBindingAdapterPosition());
        if (file == null) {
            return;
        }
        if (file.equals(activity.getViewModel().getCurrentDir())) {
            FileManageActivity.navigateUp(activity);
        } else if (file.isDirectory()) {
            activity.openDir(file);
        } else {
            // The authority must match the FileProvider declared for the app.
            Uri uri = FileProvider.getUriForFile(activity, "ltd.finelink.chat.fileProvider", file);
            PrefsReader.openFile(activity, uri, null);
        }
    }
}
