/*
 * Turns a caller's configuration block into a system picker intent and the picker's reply into a
 * FilePickResult. createIntent fills a fresh FilePickConfig through the block, then builds a tree
 * or a document intent. A null block, or one that leaves mode unset, leaves mode at 0 and so opens
 * the folder picker. parseResult keeps the returned uri only on success.
 */
package app.filebrowser;

import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * Picks a file (mode 1: the document picker, limited to the allowed extensions' types) or a
 * folder (mode 0: the document tree). The input is a block that sets the FilePickConfig.
 */
public final class FilePickContract extends ActivityResultContract<Function1<FilePickConfig, ?>, FilePickResult> {
    @Override
    public Intent createIntent(Context context, Function1<FilePickConfig, ?> input) {
        FilePickConfig config = new FilePickConfig();
        if (input != null) {
            input.invoke(config);
        }
        // The tree intent carries no type filter, so allowExtensions has no effect in this mode.
        if (config.mode == 0) {
            return new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        }
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        if (config.allowExtensions != null) {
            ArrayList<String> types = new ArrayList<>();
            for (String extension : config.allowExtensions) {
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                // An extension the platform doesn't know maps to application/octet-stream, while
                // one it knows maps to its type, for example png to image/png.
                types.add(type != null ? type : "application/octet-stream");
            }
            intent.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
        }
        return intent;
    }

    @Override
    public FilePickResult parseResult(int resultCode, Intent intent) {
        // -1 is Activity.RESULT_OK; a cancelled pick or a missing intent gives a result with a
        // null uri.
        return new FilePickResult(resultCode == -1 && intent != null ? intent.getData() : null);
    }
}
