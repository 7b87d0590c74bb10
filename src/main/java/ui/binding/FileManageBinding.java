/*
 * Gives one-time access to the activity_file_manage views. inflate creates the unattached tree and
 * resolves four children, which the constructor stores in final fields next to the LinearLayout
 * root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ltd.finelink.chat.R;
import ltd.finelink.chat.ui.widget.text.AccentBgTextView;

/** The file manager: toolbar with its search view, the path steps, the file list and the empty note. */
public final class FileManageBinding implements ViewBinding {
    public final LinearLayout root;
    public final RecyclerView rvFile;
    public final RecyclerView rvPath;
    public final Toolbar toolbar;
    public final AccentBgTextView tvEmpty;

    public FileManageBinding(LinearLayout root, RecyclerView rvFile, RecyclerView rvPath, Toolbar toolbar, AccentBgTextView tvEmpty) {
        this.root = root;
        this.rvFile = rvFile;
        this.rvPath = rvPath;
        this.toolbar = toolbar;
        this.tvEmpty = tvEmpty;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FileManageBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_file_manage, null, false);
        // Arguments are positional, and rv_file and rv_path are both RecyclerView. Swapping them
        // still compiles but puts each list in the other's field. An ID missing from the layout
        // leaves its field null.
        return new FileManageBinding((LinearLayout) root, root.findViewById(R.id.rv_file), root.findViewById(R.id.rv_path),
                root.findViewById(R.id.toolbar), root.findViewById(R.id.tv_empty));
    }
}
