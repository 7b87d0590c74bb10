package app.filebrowser;

import android.net.Uri;

/** The folder chosen in the document tree picker, or a null uri when none was. */
public final class TreePickResult {
    public final Uri uri;

    public TreePickResult(Uri uri) {
        this.uri = uri;
    }
}
