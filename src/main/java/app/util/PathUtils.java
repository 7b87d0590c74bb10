package app.util;

import java.io.File;

import app.context.AppContextKt;
import app.flow.HashUtils;
import app.tokenizer.PrefsReader;

/**
 * Paths under the app's storage folder, joined from their parts.
 */
public final class PathUtils {

    /** The app's storage folder, under which speakers, features and models are kept. */
    public static String getBaseDir() {
        return PrefsReader.getDataDir(AppContextKt.getAppContext()).getAbsolutePath();
    }

    public static String getRootDir() {
        return getBaseDir();
    }

    public static String joinPath(Object... parts) {
        return HashUtils.concat(parts);
    }

    public static String join(Object... parts) {
        return HashUtils.concat(parts);
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    public static boolean fileExists(String path) {
        return exists(path);
    }

    public static int combineHash(Object value, int hash, int multiplier) {
        return HashUtils.combineHash(value, hash, multiplier);
    }
}
