/*
 * Each operation branches on the uri's scheme. Content uris go through DocumentFile on the app
 * context, as a tree uri for folders and a single uri for files. All other uris go through
 * java.io.File on the uri's path. Both sides give the same PathInfo, whose uri can be passed back
 * in to list, find, create or delete children.
 */
package app.support;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.context.AppContextKt;
import app.util.AppUtils;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;

/**
 * Files and folders as PathInfo, whether they lie on the file system (file uri) or behind the
 * storage access framework (content uri).
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * For a path that does not exist, File.length and lastModified both give 0.
     */
    public static PathInfo fromFile(File file) {
        return new PathInfo(file.getName(), file.isDirectory(), file.length(), file.lastModified(), Uri.fromFile(file));
    }

    public static PathInfo fromUri(boolean isDirectory, Uri uri) {
        if (AppUtils.isContentScheme(uri)) {
            return fromDocument(toDocument(isDirectory, uri));
        }
        return fromFile(new File(uri.getPath()));
    }

    private static PathInfo fromDocument(DocumentFile doc) {
        String name = doc.getName();
        return new PathInfo(name == null ? "" : name, doc.isDirectory(), doc.length(), doc.lastModified(), doc.getUri());
    }

    private static DocumentFile toDocument(boolean isDirectory, Uri uri) {
        Context context = AppContextKt.getAppContext();
        return isDirectory ? DocumentFile.fromTreeUri(context, uri) : DocumentFile.fromSingleUri(context, uri);
    }

    /** The entries of a folder that pass the filter (all of them when it is null); null for no folder. */
    public static ArrayList<PathInfo> listFiles(PathInfo dir, Function1<PathInfo, Boolean> filter) {
        ArrayList<PathInfo> list = new ArrayList<>();
        if (AppUtils.isContentScheme(dir.uri)) {
            for (DocumentFile doc : toDocument(true, dir.uri).listFiles()) {
                list.add(fromDocument(doc));
            }
        } else {
            // listFiles gives null when the path is not a folder or can't be read.
            File[] files = new File(dir.uri.getPath()).listFiles();
            if (files == null) {
                return null;
            }
            for (File file : files) {
                list.add(fromFile(file));
            }
        }
        if (filter != null) {
            // Items for which the filter returns false are dropped. For example, a filter of item
            // -> item.isDirectory keeps only folders.
            list.removeIf(item -> !filter.invoke(item));
        }
        return list;
    }

    /** The entry of the given name in the folder, or null. */
    public static PathInfo getChild(PathInfo parent, String name, int flags) {
        if (AppUtils.isContentScheme(parent.uri)) {
            DocumentFile doc = toDocument(true, parent.uri).findFile(name);
            return doc == null ? null : fromDocument(doc);
        }
        File file = new File(parent.uri.getPath(), name);
        return file.exists() ? fromFile(file) : null;
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean deleteFile(PathInfo pathInfo) {
        if (AppUtils.isContentScheme(pathInfo.uri)) {
            return toDocument(pathInfo.isDirectory, pathInfo.uri).delete();
        }
        // Removes the folder's content and then the folder itself. True is returned whatever the
        // single deletes did, because the store's delete reports nothing.
        AudioFileStore.delete(new File(pathInfo.uri.getPath()), true);
        return true;
    }

    public static PathInfo createDirectory(PathInfo parent, String name) {
        if (AppUtils.isContentScheme(parent.uri)) {
            DocumentFile dir = toDocument(true, parent.uri);
            DocumentFile child = dir.findFile(name);
            // An existing child of that name is reused, so a second call gives the same folder
            // rather than a duplicate.
            return fromDocument(child != null ? child : dir.createDirectory(name));
        }
        File dir = new File(parent.uri.getPath(), name);
        dir.mkdirs();
        return fromFile(dir);
    }

    public static PathInfo createFile(PathInfo parent, String name) {
        if (AppUtils.isContentScheme(parent.uri)) {
            DocumentFile dir = toDocument(true, parent.uri);
            DocumentFile child = dir.findFile(name);
            return fromDocument(child != null ? child : dir.createFile("", name));
        }
        // Nothing is created on the file system here. The PathInfo may describe a missing file,
        // with size 0, until openOutputStream writes it.
        return fromFile(new File(parent.uri.getPath(), name));
    }

    /** The stream, or a Result failure when it can't be opened. */
    public static Object openOutputStream(PathInfo pathInfo) {
        try {
            if (AppUtils.isContentScheme(pathInfo.uri)) {
                return AppContextKt.getAppContext().getContentResolver().openOutputStream(pathInfo.uri);
            }
            return new FileOutputStream(pathInfo.uri.getPath());
        } catch (Throwable e) {
            // Any exception, such as a FileNotFoundException for a path that can't be opened,
            // comes back as a failure value instead of being thrown. Callers must therefore check
            // whether they got a stream.
            return ResultKt.createFailure(e);
        }
    }
}
