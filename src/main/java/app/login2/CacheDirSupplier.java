/*
 * Supplies per-feature storage locations under the app's data directory, with one shared instance
 * per location kind. Each call recomputes the root from PrefsReader.getDataDir on the app context,
 * so a change of data directory shows up on the next call. Indices 0 to 3 go through getDirectory,
 * which builds the child folder and creates it if it is absent. Index 4 only formats a path string
 * and never touches the disk.
 */
package app.login2;

import app.context.AppContextKt;

import app.tokenizer.PrefsReader;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.io.File;


public final class CacheDirSupplier extends Lambda implements Function0 {
    // Indices 0..3 create and return a directory, 4 returns the speaker path as text
    public static final CacheDirSupplier FEATURE_DIR = new CacheDirSupplier(0);
    public static final CacheDirSupplier COVER_DIR = new CacheDirSupplier(1);
    public static final CacheDirSupplier FFMPEG_DIR = new CacheDirSupplier(2);
    public static final CacheDirSupplier SPEAKER_DIR = new CacheDirSupplier(3);
    public static final CacheDirSupplier SPEAKER_PATH = new CacheDirSupplier(4);

    /**
     * Set at construction and never changed; it alone decides which branch getDirectory and invoke
     * take.
     */
    public final int index;

    public CacheDirSupplier(int i) {
        super(0);
        this.index = i;
    }

    /**
     * Returns root/feature, root/cover and root/ffmpeg for indices 0, 1 and 2; every other index,
     * including 4, lands on root/speaker.
     */
    public final File getDirectory() {
        String rootDir;
        File file;
        switch (index) {
            case 0:
                rootDir = PrefsReader.getDataDir(AppContextKt.getAppContext()).getAbsolutePath();
                String str = File.separator;
                file = new File(rootDir + str + "feature");
                // The result of mkdirs is not checked, so the File comes back even if the folder
                // could not be created; callers must not assume it exists.
                if (!file.exists()) {
                    file.mkdirs();
                }
                return file;
            case 1:
                rootDir = PrefsReader.getDataDir(AppContextKt.getAppContext()).getAbsolutePath();
                String str2 = File.separator;
                file = new File(rootDir + str2 + "cover");
                if (!file.exists()) {
                    file.mkdirs();
                }
                return file;
            case 2:
                rootDir = PrefsReader.getDataDir(AppContextKt.getAppContext()).getAbsolutePath();
                String str3 = File.separator;
                file = new File(rootDir + str3 + "ffmpeg");
                if (!file.exists()) {
                    file.mkdirs();
                }
                return file;
            default:
                rootDir = PrefsReader.getDataDir(AppContextKt.getAppContext()).getAbsolutePath();
                String str4 = File.separator;
                file = new File(rootDir + str4 + "speaker");
                if (!file.exists()) {
                    file.mkdirs();
                }
                return file;
        }
    }

    @Override
    public final Object invoke() {
        String rootDir;
        switch (index) {
            case 0:
                return getDirectory();
            case 1:
                return getDirectory();
            case 2:
                return getDirectory();
            case 3:
                return getDirectory();
            default:
                rootDir = PrefsReader.getDataDir(AppContextKt.getAppContext()).getAbsolutePath();
                String str = File.separator;
                // With a root of /data/app the result is /data/app/speaker/, ending in a separator
                // so a file name can be appended directly; no folder is created on this path.
                return rootDir + str + "speaker" + str;
        }
    }
}
