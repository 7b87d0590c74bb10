package app.filebrowser;

import java.util.List;

/** What a file pick's launch block sets: mode 0 a folder, 1 a file; the allowed extensions; offered entries. */
public final class FilePickConfig {
    public int mode;
    public String title;
    public String[] allowExtensions;
    public List otherActions;
}
