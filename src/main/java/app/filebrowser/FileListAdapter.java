/*
 * Fills each row of the file list with an icon and a label. The icon is one of three, chosen by
 * whether the row's File is the view model's current folder, another folder, or a plain file. The
 * three icons are loaded once in the constructor and shared by every row. createBinding inflates a
 * row and checks its two child views, bindListeners wires the tap and long-press handlers for each
 * holder, and bindItem fills a row from its File.
 */
package app.filebrowser;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.util.List;

import app.icons.FileIcons;
import app.support.ToastUtil;
import app.ui.holder.BindingViewHolder;
import app.ui.holder.ItemAdapter;
import kotlin.jvm.internal.Intrinsics;
import ltd.finelink.chat.R;
import androidx.viewbinding.ViewBindings;
import ltd.finelink.chat.ui.file.FileManageActivity;
import ui.binding.IconLabelBinding;

public final class FileListAdapter extends ItemAdapter {
    public static final int ROOT_INDEX = 0;
    public final FileManageActivity activity;
    public final BitmapDrawable currentIcon;
    public final BitmapDrawable folderIcon;
    public final BitmapDrawable fileIcon;

    public FileListAdapter(FileManageActivity fileManageActivity) {
        super(fileManageActivity);
        this.activity = fileManageActivity;
        BitmapDrawable bitmapDrawableLoadDrawable = ToastUtil.loadDrawable(FileIcons.CURRENT);
        // Throws NullPointerException during construction if an icon can't be loaded, so none of
        // the three icon fields ever holds null.
        Intrinsics.checkNotNull(bitmapDrawableLoadDrawable);
        this.currentIcon = bitmapDrawableLoadDrawable;
        BitmapDrawable bitmapDrawableLoadDrawable2 = ToastUtil.loadDrawable(FileIcons.FOLDER);
        Intrinsics.checkNotNull(bitmapDrawableLoadDrawable2);
        this.folderIcon = bitmapDrawableLoadDrawable2;
        BitmapDrawable bitmapDrawableLoadDrawable3 = ToastUtil.loadDrawable(FileIcons.FILE);
        Intrinsics.checkNotNull(bitmapDrawableLoadDrawable3);
        this.fileIcon = bitmapDrawableLoadDrawable3;
    }

    @Override // app.ui.holder.ItemAdapter
    public final void bindListeners(BindingViewHolder bindingViewHolder, ViewBinding viewBinding) {
        IconLabelBinding iconLabelBinding = (IconLabelBinding) viewBinding;
        FileManageActivity fileManageActivity = this.activity;
        // The listeners keep the holder rather than a position; the long-press one looks up its
        // item only when it fires, so a reused row acts on the File it shows at that moment.
        iconLabelBinding.root.setOnClickListener(new FileClickListener(this, bindingViewHolder, fileManageActivity));
        iconLabelBinding.root.setOnLongClickListener(new FileLongClickListener(this, bindingViewHolder, fileManageActivity));
    }

    @Override // app.ui.holder.ItemAdapter
    public final void bindItem(BindingViewHolder bindingViewHolder, ViewBinding viewBinding, Object obj, List list) {
        IconLabelBinding iconLabelBinding = (IconLabelBinding) viewBinding;
        File file = (File) obj;
        Intrinsics.checkNotNullParameter(list, "payloads");
        FileManageActivity fileManageActivity = this.activity;
        // Below the root folder the current folder is itself the first row of the list, so it is
        // found by equality and drawn with the current icon and the activity's rootLabelRes
        // instead of its own name.
        boolean zAreEqual = Intrinsics.areEqual(file, fileManageActivity.getViewModel().getCurrentDir());
        TextView textView = iconLabelBinding.label;
        ImageView imageView = iconLabelBinding.icon;
        if (zAreEqual) {
            imageView.setImageDrawable(this.currentIcon);
            textView.setText(fileManageActivity.rootLabelRes);
        } else if (file.isDirectory()) {
            imageView.setImageDrawable(this.folderIcon);
            textView.setText(file.getName());
        } else {
            imageView.setImageDrawable(this.fileIcon);
            textView.setText(file.getName());
        }
    }

    @Override // app.ui.holder.ItemAdapter
    public final ViewBinding createBinding(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        // attachToRoot is false because the RecyclerView adds the row to itself later.
        View viewInflate = this.inflater.inflate(R.layout.item_text_icon, recyclerView, false);
        int i = R.id.icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(viewInflate, R.id.icon);
        if (imageView != null) {
            // i always holds the ID being checked, so the exception below names the first child
            // view that was not found.
            i = R.id.label;
            TextView textView = (TextView) ViewBindings.findChildViewById(viewInflate, R.id.label);
            if (textView != null) {
                return new IconLabelBinding((LinearLayout) viewInflate, imageView, textView);
            }
        }
        // Reached only when the icon or the label is missing from the inflated layout.
        String resourceName = viewInflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
