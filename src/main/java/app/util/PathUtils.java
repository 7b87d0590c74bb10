package app.util;

import java.io.File;

import app.context.AppContextKt;

/**
 * Paths under the app's files directory, where models, voices and features are kept.
 */
public final class PathUtils {
    private PathUtils() {
    }

    public static String getBaseDir() {
        return AppContextKt.getAppContext().getFilesDir().getAbsolutePath();
    }

    /** The parts joined as given; callers put the separators in. */
    public static String joinPath(String... parts) {
        return String.join("", parts);
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }
}
