/*
 * Result callback for two pickers of an AvatarModelEditFragment, chosen by kind. Kind 0 takes a
 * picked file, saves it as the cover and shows it. Any other kind takes a picked folder tree,
 * keeps its URI, works out a display label and, when it can, a plain filesystem path, and shows
 * the label. A null URI leaves the fragment untouched.
 */
package app.live2d;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import androidx.activity.result.ActivityResultCallback;

import android.net.Uri;

import android.provider.DocumentsContract;

import app.filebrowser.TreePickResult;



import app.support.PickResult;

import app.util.AppUtils;



public final class FolderPickCallback implements ActivityResultCallback {
   public final int kind;
   public final AvatarModelEditFragment fragment;

   public FolderPickCallback(AvatarModelEditFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void onActivityResult(Object value) {
      int mode = this.kind;
      AvatarModelEditFragment owner = this.fragment;
      switch(mode) {
      case 0:
         PickResult pickResult = (PickResult)value;
         Intrinsics.checkNotNullParameter(owner, "this$0");
         Uri uri = pickResult.uri;
         if(uri != null) {
            // The stream is saved through CoverFiles under the picked file's name; the returned
            // path becomes coverPath and the delete icon is shown.
            AppUtils.readUriStreamInFragment(owner, uri, (info, input) -> {
               String path = app.llm.ui.CoverFiles.save(owner.requireContext(), uri, ((app.support.PathInfo) info).name, (java.io.InputStream) input);
               owner.getBinding().ivCover.load(path, null, null);
               owner.coverPath = path;
               app.coroutine.AppUtils.makeVisible(owner.getBinding().ivMenuDelete);
               return kotlin.Unit.INSTANCE;
            });
         }

         return;
      default:
         TreePickResult browserResult = (TreePickResult)value;
         Intrinsics.checkNotNullParameter(owner, "this$0");
         Uri treeUri = browserResult.uri;
         if(treeUri != null) {
            try {
               // Flag 3 asks for read and write access (1 | 2); a failure is ignored and the tree
               // URI is still kept.
               owner.requireContext().getContentResolver().takePersistableUriPermission(treeUri, 3);
            } catch(Exception ignored) {
               ;
            }

            owner.treeUri = treeUri;
            String displayName;
            try {
               String documentId = DocumentsContract.getTreeDocumentId(treeUri);
               Intrinsics.checkNotNull(documentId);
               // The label is the text after the last "/" and then after the last ":", so
               // "primary:Models/hiyori" gives "hiyori" and "primary:Live2D" gives "Live2D"; if
               // reading the tree document ID fails, it is null.
               displayName = StringsKt.substringAfterLast(documentId, "/", documentId);
               displayName = StringsKt.substringAfterLast(displayName, ":", displayName);
            } catch(Exception e) {
               displayName = null;
            }

            String localPath;
            try {
               String documentId = DocumentsContract.getTreeDocumentId(treeUri);
               Intrinsics.checkNotNull(documentId);
               if(StringsKt.startsWith(documentId, "primary:", false)) {
                  // Only IDs on primary storage map to a path, so "primary:Models/hiyori" becomes
                  // "/storage/emulated/0/Models/hiyori".
                  localPath = "/storage/emulated/0/" + StringsKt.substringAfter(documentId, "primary:", documentId);
               } else {
                  localPath = null;
               }
            } catch(Exception e) {
               localPath = null;
            }

            // A file-scheme URI falls back to its own path.
            if(localPath == null && Intrinsics.areEqual(treeUri.getScheme(), "file")) {
               localPath = treeUri.getPath();
            }

            owner.localPath = localPath;
            String label = displayName;
            if(displayName == null) {
               // Without a label the full URI string is shown.
               label = treeUri.toString();
            }

            owner.getBinding().tvLocalPath.setText(label);
         }

         return;
      }
   }
}
