/*
 * Creates, on demand, one of three objects for the file manage activity, chosen by type: 0 a new
 * FileListAdapter, 1 a new UpDirAdapter, and any other value the SearchView found in the
 * activity's toolbar. Each call to invoke creates or looks up the object again.
 */
package app.filebrowser;

import androidx.appcompat.widget.SearchView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import ltd.finelink.chat.R;
import ltd.finelink.chat.ui.file.FileManageActivity;

public final class LazyViewFactory extends Lambda implements Function0 {
    public final int type;
    public final FileManageActivity this$0;

    public LazyViewFactory(FileManageActivity fileManageActivity, int i) {
        super(0);
        this.type = i;
        this.this$0 = fileManageActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.type;
        FileManageActivity fileManageActivity = this.this$0;
        switch (i) {
            case 0:
                return new FileListAdapter(fileManageActivity);
            case 1:
                return new UpDirAdapter(fileManageActivity);
            default:
                // findViewById returns null if the toolbar has no search_view child, and the cast
                // passes that null on.
                return (SearchView) fileManageActivity.getBinding().toolbar.findViewById(R.id.search_view);
        }
    }
}
