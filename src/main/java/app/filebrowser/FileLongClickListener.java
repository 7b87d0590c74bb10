/*
 * Opens a popup menu with a delete item when a file-list row is long-pressed. The row's File is
 * fetched from the adapter at press time through the holder's current binding position. Choosing
 * delete hands that File to the activity's view model.
 */
package app.filebrowser;

import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import app.ui.holder.BindingViewHolder;
import kotlin.jvm.internal.Intrinsics;
import ltd.finelink.chat.ui.file.FileManageActivity;

public final class FileLongClickListener implements View.OnLongClickListener {
    public final FileListAdapter adapter;
    public final BindingViewHolder holder;
    public final FileManageActivity this$0;

    public FileLongClickListener(FileListAdapter fileListAdapter, BindingViewHolder bindingViewHolder, FileManageActivity fileManageActivity) {
        this.adapter = fileListAdapter;
        this.holder = bindingViewHolder;
        this.this$0 = fileManageActivity;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        FileListAdapter this$0 = this.adapter;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        RecyclerView.ViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(holder, "$holder");
        FileManageActivity this$02 = this.this$0;
        Intrinsics.checkNotNullParameter(this$02, "this$0");
        File file = (File) this$0.getItem(holder.getBindingAdapterPosition());
        // The current-folder row and a null item get no menu, so the open folder can't be deleted
        // from here; the press is still consumed.
        if (!Intrinsics.areEqual(file, this$02.getViewModel().getCurrentDir()) && file != null) {
            Intrinsics.checkNotNull(view);
            PopupMenu popupMenu = new PopupMenu(this$0.context, view);
            popupMenu.inflate(2131623950);
            // Any chosen item is reported as handled by returning true, but only menu_delete does
            // anything.
            popupMenu.setOnMenuItemClickListener(item -> { if (item.getItemId() == ltd.finelink.chat.R.id.menu_delete) this$02.getViewModel().delete(file); return true; });
            popupMenu.show();
        }
        // Returning true in every case consumes the long press, so no ordinary click follows it.
        return true;
    }
}
