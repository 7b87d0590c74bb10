/*
 * Lists folder entries, each drawn with the up icon and the folder's name, plus a registered
 * header row labeled "/". Tapping the header calls the activity's showPath with 0, and tapping an
 * item calls it with that holder's layout position.
 */
package app.filebrowser;

import android.graphics.drawable.BitmapDrawable;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.util.List;

import app.icons.FileIcons;
import app.support.ToastUtil;
import app.ui.holder.BindingViewHolder;
import app.ui.holder.ItemAdapter;
import kotlin.jvm.internal.Intrinsics;
import ltd.finelink.chat.ui.file.FileManageActivity;
import ui.binding.IconItemBinding;

public final class UpDirAdapter extends ItemAdapter {
    public static final int ROOT_INDEX = 0;
    public final FileManageActivity activity;
    public final BitmapDrawable upIcon;

    public UpDirAdapter(FileManageActivity fileManageActivity) {
        super(fileManageActivity);
        this.activity = fileManageActivity;
        // This load has no null check; if the icon is missing, setImageDrawable(null) simply
        // leaves the image empty.
        this.upIcon = ToastUtil.loadDrawable(FileIcons.UP);
        // The header is built by a lambda that receives the parent as an Object and casts it to
        // ViewGroup; its click listener is set once here, not through bindListeners.
        register(parent -> { IconItemBinding header = IconItemBinding.inflate(inflater, (android.view.ViewGroup) parent); header.icon.setImageDrawable(upIcon); header.label.setText("/"); header.root.setOnClickListener(v -> FileManageActivity.showPath(fileManageActivity, 0)); return header; });
    }

    @Override // app.ui.holder.ItemAdapter
    public final void bindListeners(BindingViewHolder bindingViewHolder, ViewBinding viewBinding) {
        ((IconItemBinding) viewBinding).root.setOnClickListener(v -> FileManageActivity.showPath(activity, bindingViewHolder.getLayoutPosition()));
    }

    @Override // app.ui.holder.ItemAdapter
    public final void bindItem(BindingViewHolder bindingViewHolder, ViewBinding viewBinding, Object obj, List list) {
        File data = (File) obj;
        Intrinsics.checkNotNullParameter(list, "payloads");
        ((IconItemBinding) viewBinding).label.setText(data.getName());
    }

    @Override // app.ui.holder.ItemAdapter
    public final ViewBinding createBinding(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        // Every item shares the up icon, so it is set once when the row is created and bindItem
        // changes only the label.
        IconItemBinding iconItemBindingInflate = IconItemBinding.inflate(this.inflater, recyclerView);
        iconItemBindingInflate.icon.setImageDrawable(this.upIcon);
        return iconItemBindingInflate;
    }
}
