/*
 * Supplies key functions for sorting Files, plus one other behavior that binds a file manager
 * layout. Types 0, 2, 4 and 6 return isFile() and types 1, 3, 5 and 7 return the name; the eight
 * shared instances come in pairs that compareBy applies type first, then name. Since false sorts
 * before true, folders come before files, and each group is ordered by name. Any type above 7
 * treats its argument as a Fragment and builds a FileManageBinding from the fragment's view,
 * throwing if a required child view is missing.
 */
package app.filebrowser;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.viewbinding.ViewBindings;
import ltd.finelink.chat.ui.widget.text.AccentBgTextView;
import ui.binding.FileManageBinding;

public final class FileSortKey extends Lambda implements Function1 {
    /**
     * ListFilesCoroutine sorts the root listing with byType then byName, and listings below the
     * root with the Secondary pair.
     */
    public static final FileSortKey byType = new FileSortKey(0);
    public static final FileSortKey byName = new FileSortKey(1);
    public static final FileSortKey byTypeSecondary = new FileSortKey(2);
    public static final FileSortKey byNameSecondary = new FileSortKey(3);
    public static final FileSortKey byTypeTertiary = new FileSortKey(4);
    public static final FileSortKey byNameTertiary = new FileSortKey(5);
    public static final FileSortKey byTypeQuaternary = new FileSortKey(6);
    public static final FileSortKey byNameQuaternary = new FileSortKey(7);
    public final int type;

    public FileSortKey(int i) {
        super(1);
        this.type = i;
    }

    /**
     * Boolean and String both implement Comparable. Example: a folder docs and a file a.txt give
     * keys (false, docs) and (true, a.txt), so docs sorts first even though a.txt is smaller by
     * name.
     */
    public final Comparable sortKey(File file) {
        switch (this.type) {
            case 0:
                return file.isFile();
            case 1:
                // String order is case-sensitive by char value, so Zeta sorts before alpha.
                return file.getName();
            case 2:
                return file.isFile();
            case 3:
                return file.getName();
            case 4:
                return file.isFile();
            case 5:
                return file.getName();
            case 6:
                return file.isFile();
            default:
                return file.getName();
        }
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                return sortKey((File) obj);
            case 1:
                return sortKey((File) obj);
            case 2:
                return sortKey((File) obj);
            case 3:
                return sortKey((File) obj);
            case 4:
                return sortKey((File) obj);
            case 5:
                return sortKey((File) obj);
            case 6:
                return sortKey((File) obj);
            case 7:
                return sortKey((File) obj);
            default: {
                // binds the file manager layout of the fragment's view
                Fragment fragment = (Fragment) obj;
                // Throws if the fragment itself is null; the view is read from it only afterwards.
                Intrinsics.checkNotNullParameter(fragment, "fragment");
                View view = fragment.getView();
                // i always holds the ID being looked up, so the exception names the first view
                // that was not found.
                int i = 2131297090;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131297090);
                if (recyclerView != null) {
                    i = 2131297092;
                    RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, 2131297092);
                    if (recyclerView2 != null) {
                        i = 2131297272;
                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, 2131297272);
                        if (toolbar != null) {
                            i = 2131297332;
                            // This view is only checked for presence; the binding does not keep
                            // it.
                            if ((TextView) ViewBindings.findChildViewById(view, 2131297332) != null) {
                                i = 2131297387;
                                AccentBgTextView textView = (AccentBgTextView) ViewBindings.findChildViewById(view, 2131297387);
                                if (textView != null) {
                                    // The root view is cast to LinearLayout, so any other root
                                    // type throws ClassCastException.
                                    return new FileManageBinding((LinearLayout) view, recyclerView, recyclerView2, toolbar, textView);
                                }
                            }
                        }
                    }
                }
                String resourceName = view.getResources().getResourceName(i);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
    }
}
