package app.filebrowser;

/** What a picker's launch block may set: its mode and title. */
public final class DialogOptions {
    public int mode;
    public String title;
}
