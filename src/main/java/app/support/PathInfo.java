package app.support;

import android.net.Uri;

/**
 * A file or folder as the app lists it: name, kind, size, change time and where it lies.
 */
public final class PathInfo {
    public final String name;
    public final boolean isDirectory;
    public final long size;
    public final long lastModified;
    public final Uri uri;

    public PathInfo(String name, boolean isDirectory, long size, long lastModified, Uri uri) {
        this.name = name;
        this.isDirectory = isDirectory;
        this.size = size;
        this.lastModified = lastModified;
        this.uri = uri;
    }
}
