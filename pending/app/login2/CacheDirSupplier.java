package app.login2;

import java.io.File;

import app.files.PathUtils;
import chat.data.room.StringBuilderUtils;

/**
 * Five shared instances, one per index. getDirectory serves indices 0 to 3 and invoke adds index
 * 4.
 */
public final class CacheDirSupplier extends p7.l_2 implements o7.a_2 {
    // Indices 0..3 create and return a directory, 4 returns the speaker path as text
    public static final CacheDirSupplier FEATURE_DIR = new CacheDirSupplier(0);
    public static final CacheDirSupplier COVER_DIR = new CacheDirSupplier(1);
    public static final CacheDirSupplier FFMPEG_DIR = new CacheDirSupplier(2);
    public static final CacheDirSupplier SPEAKER_DIR = new CacheDirSupplier(3);
    public static final CacheDirSupplier SPEAKER_PATH = new CacheDirSupplier(4);

    public final int index;

    public CacheDirSupplier(int i) {
        super(0);
        this.index = i;
    }

    /**
     * Any index of 3 or more falls to the speaker directory. Every call builds
     * rootDir/<name>/filePath and creates the missing parent directories.
     */
    public final File getDirectory() {
        String rootDir;
        File file;
        switch (index) {
            case 0:
                rootDir = PathUtils.getRootDir();
                String str = File.separator;
                file = new File(PathUtils.joinPath(rootDir, str, "feature", str, "filePath"));
                // The result of mkdirs is not checked, so the returned File may not exist if
                // creation fails.
                if (!file.exists()) {
                    file.mkdirs();
                }
                return file;
            case 1:
                rootDir = PathUtils.getRootDir();
                String str2 = File.separator;
                file = new File(PathUtils.joinPath(rootDir, str2, "cover", str2, "filePath"));
                if (!file.exists()) {
                    file.mkdirs();
                }
                return file;
            case 2:
                rootDir = PathUtils.getRootDir();
                String str3 = File.separator;
                file = new File(PathUtils.joinPath(rootDir, str3, "ffmpeg", str3, "filePath"));
                if (!file.exists()) {
                    file.mkdirs();
                }
                return file;
            default:
                rootDir = PathUtils.getRootDir();
                String str4 = File.separator;
                file = new File(PathUtils.joinPath(rootDir, str4, "speaker", str4, "filePath"));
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
                // Index 4 returns a String, not a File, and creates nothing. Callers must cast to
                // the type that matches the index.
                rootDir = PathUtils.getRootDir();
                String str = File.separator;
                // For example, root "/data/app" gives "/data/app/speaker/", with a trailing
                // separator and no "filePath" part.
                return StringBuilderUtils.concat(rootDir, str, "speaker", str);
        }
    }
}
