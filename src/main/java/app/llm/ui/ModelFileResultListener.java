/*
 * Applies results from the edit dialog's two pickers and picks the handler by the action code
 * given at construction: 0 takes a picked file, any other code a picked folder tree. A picked file
 * is read through its stream, saved by CoverFiles, shown in the cover view and stored as the
 * dialog's cover. A picked folder is kept as the dialog's treeUri and modelDirPath and shown by
 * name in tvModelDir. Both paths call requireContext, so the dialog must still be attached when a
 * result arrives.
 */
package app.llm.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.activity.result.ActivityResultCallback;

import app.filebrowser.TreePickResult;
import app.support.PickResult;
import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ModelFileResultListener implements ActivityResultCallback<Object> {
    public final int action;
    public final LlmEditDialog dialog;

    public ModelFileResultListener(LlmEditDialog fragment, int i) {
        this.action = i;
        this.dialog = fragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int action = this.action;
        LlmEditDialog fragment = this.dialog;
        switch (action) {
            case 0:
                // A result of the wrong type for the action makes this cast throw.
                onFilePicked(fragment, (PickResult) obj);
                break;
            default:
                onFolderPicked(fragment, (TreePickResult) obj);
        }
    }

    private static final void onFilePicked(LlmEditDialog dialog, PickResult it) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        Uri uri = it.uri;
        // A null uri leaves the dialog as it was.
        if (uri != null) {
            AppUtils.readUriStreamInFragment(dialog, uri, (info, input) -> {
                String path = CoverFiles.save(dialog.requireContext(), uri, ((app.support.PathInfo) info).name, (java.io.InputStream) input);
                dialog.getBinding().ivCover.load(path, null, null);
                dialog.cover = path;
                // Showing the delete icon lets ModelSliderClickListener code 5 clear this cover
                // again.
                app.coroutine.AppUtils.makeVisible(dialog.getBinding().ivMenuDelete);
                return kotlin.Unit.INSTANCE;
            });
        }
    }

    private static final void onFolderPicked(LlmEditDialog dialog, TreePickResult it) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        Uri uri = it.uri;
        if (uri == null) {
            return;
        }
        // A failure to persist the permission is ignored, and the uri is stored anyway.
        try {
            dialog.requireContext().getContentResolver().takePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            );
        } catch (Exception ignored) {
        }
        dialog.treeUri = uri;
        // display name: last path segment of the tree id, without its volume prefix
        String resolvedPath = null;
        try {
            String treeId = DocumentsContract.getTreeDocumentId(uri);
            Intrinsics.checkNotNull(treeId);
            // Example: a tree id primary:Models/qwen becomes qwen here and stays qwen below, while
            // primary:Models has no slash, stays whole here and becomes Models below.
            treeId = kotlin.text.StringsKt.substringAfterLast(treeId, "/", treeId);

            resolvedPath = kotlin.text.StringsKt.substringAfterLast(treeId, ":", treeId);
        } catch (Exception ignored) {
        }
        // file system path: primary storage trees map to /storage/emulated/0, file URIs keep their path
        String diskPath = null;
        resolve:
        {
            try {
                String docId = DocumentsContract.getTreeDocumentId(uri);
                Intrinsics.checkNotNull(docId);
                if (kotlin.text.StringsKt.startsWith(docId, "primary:", false)) {
                    // For a tree id primary:Models/qwen this gives
                    // /storage/emulated/0/Models/qwen.
                    diskPath = "/storage/emulated/0/" + kotlin.text.StringsKt.substringAfter(docId, "primary:", docId);
                    break resolve;
                }
            } catch (Exception ignored) {
            }
            // Reached when the tree id is not on primary storage or cannot be read; unless the
            // uri's scheme is file, diskPath stays null.
            if (Intrinsics.areEqual(uri.getScheme(), "file")) {
                diskPath = uri.getPath();
            }
        }
        dialog.modelDirPath = diskPath;
        // When no name could be derived from the tree id, the full uri text is shown instead.
        dialog.getBinding().tvModelDir.setText(resolvedPath != null ? resolvedPath : uri.toString());
    }

}
