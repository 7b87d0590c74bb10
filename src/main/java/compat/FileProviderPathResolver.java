package compat;

import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class FileProviderPathResolver implements PathStrategy {
    public final String authority;
    public final HashMap roots = new HashMap();

    public FileProviderPathResolver(String str) {
        this.authority = str;
    }

    /**
     * Matches the root itself or paths below root plus "/", so "/data/fo" does not count as
     * containing "/data/foo".
     */
    public static boolean isChildPath(String str, String str2) {
        String path = FileProvider._access$000(str);
        String rootPath = FileProvider._access$000(str2);
        if (path.equals(rootPath)) {
            return true;
        }
        return path.startsWith(rootPath + "/");
    }

    /**
     * Expects "/<root name>/<path>", decoding each part separately. Without a second '/', indexOf
     * gives -1 and substring throws.
     */
    public final File getFileForUri(Uri uri) {
        File file;
        String encodedPath = uri.getEncodedPath();
        int indexOf = encodedPath.indexOf('/', 1);
        String decode = Uri.decode(encodedPath.substring(1, indexOf));
        String decode2 = Uri.decode(encodedPath.substring(indexOf + 1));
        File file2 = (File) this.roots.get(decode);
        if (file2 != null) {
            File file3 = new File(file2, decode2);
            try {
                file = file3.getCanonicalFile();
            } catch (IOException unused) {
                throw new IllegalArgumentException("Failed to resolve canonical path for " + file3);
            }
            // The check runs on the canonical path, so ".." and symlinks are already resolved.
            // "/files/../x" lands outside the root and is rejected.
            if (isChildPath(file.getPath(), file2.getPath())) {
                return file;
            }
            throw new SecurityException("Resolved path jumped beyond configured root");
        }
        throw new IllegalArgumentException("Unable to find configured root for " + uri);
    }
}
