package app.icons;

/** The file manager's icons: plain colours (current folder, folder, file, path step). */
public final class FileIcons {
    public static final int CURRENT = 0xFF9E9E9E;
    public static final int FOLDER = 0xFFFFB300;
    public static final int FILE = 0xFF607D8B;
    public static final int UP = 0xFF42A5F5;
}
