package app.filebrowser;

import android.net.Uri;

/** The picked file or folder, or a null uri when none was. */
public final class FilePickResult {
    public final Uri uri;

    public FilePickResult(Uri uri) {
        this.uri = uri;
    }
}
