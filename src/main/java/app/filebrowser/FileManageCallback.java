/*
 * Holds two behaviors of the file manage activity, chosen by type. Type 0 handles back presses: it
 * moves up one folder until the view model's root folder is current, then closes the activity. Any
 * other type receives a new file list: it clears the search query, replaces the contents of the
 * activity's itemList and redraws the list.
 */
package app.filebrowser;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ltd.finelink.chat.ui.file.FileManageActivity;

public final class FileManageCallback extends Lambda implements Function1 {
    public final int type;
    public final FileManageActivity this$0;

    public FileManageCallback(FileManageActivity fileManageActivity, int i) {
        super(1);
        this.type = i;
        this.this$0 = fileManageActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.type;
        FileManageActivity fileManageActivity = this.this$0;
        switch (i) {
            case 0:
                OnBackPressedCallback addCallback = (OnBackPressedCallback) obj;
                Intrinsics.checkNotNullParameter(addCallback, "$this$addCallback");
                // back goes up one folder until the root folder is reached
                if (!Intrinsics.areEqual(fileManageActivity.getViewModel().getCurrentDir(), fileManageActivity.getViewModel().rootDir)) {
                    // Equality compares path names, so a different File object for the same path
                    // as rootDir also counts as the root.
                    FileManageActivity.navigateUp(fileManageActivity);
                    break;
                } else {
                    fileManageActivity.finish();
                    break;
                }
            default:
                List list = (List) obj;
                int i2 = FileManageActivity.LIST_ID;
                SearchView searchView = fileManageActivity.getSearchView();
                // The query is cleared without being submitted, because the second argument is
                // false.
                searchView.setQuery("", false);
                ArrayList arrayList = fileManageActivity.itemList;
                // The list is cleared and refilled in place, so anything holding this same
                // ArrayList sees the new files; refreshList then redraws from it.
                arrayList.clear();
                arrayList.addAll(list);
                FileManageActivity.refreshList(fileManageActivity);
                break;
        }
        return unit;
    }
}
