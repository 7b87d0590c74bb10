/*
 * Resolves folders under the data directory that PrefsReader.getDataDir returns for the app
 * context, selected by an integer kind carried by nine shared instances. As a Function0 it can
 * feed lazy holders: invoke sends kinds 0 to 7 to getDir, which builds the path, creates any
 * missing folders and returns the File. Any other kind, such as 8, yields only a path string
 * ending in a separator. The data directory is looked up again on every call, so a changed data
 * directory takes effect on the next call.
 */
package app.download;

import app.context.AppContextKt;

import app.tokenizer.PrefsReader;

import java.io.File;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CacheDirProvider extends Lambda implements Function0 {
    /**
     * Picks the folder; the constructor accepts any int, and getDir sends every value outside 0 to
     * 6 to the speaker folder.
     */
    public final int kind;

    public static final CacheDirProvider COVER_DIR = new CacheDirProvider(0);
    public static final CacheDirProvider ROOT_DIR = new CacheDirProvider(1);
    public static final CacheDirProvider LIVE2D_DIR = new CacheDirProvider(2);
    public static final CacheDirProvider MODEL_DIR = new CacheDirProvider(3);
    public static final CacheDirProvider SPEAKER_DIR = new CacheDirProvider(4);
    public static final CacheDirProvider COVER_DIR_2 = new CacheDirProvider(5);
    public static final CacheDirProvider FFMPEG_DIR = new CacheDirProvider(6);
    public static final CacheDirProvider SPEAKER_DIR_2 = new CacheDirProvider(7);
    public static final CacheDirProvider SPEAKER_DIR_DEFAULT = new CacheDirProvider(8);

    public CacheDirProvider(int kind) {
        super(0);
        this.kind = kind;
    }

    /**
     * Each branch appends a subfolder name to the data directory's absolute path, creates that
     * folder and its parents when absent, and returns it. Kinds 0 and 5 both give the cover
     * folder, and kind 4 and the default both give the speaker folder; e.g. kind 7 resolves to
     * <data>/speaker. The mkdirs result is not checked, so if creation fails the returned File
     * still does not exist.
     */
    public final File getDir() {
        switch (kind) {
            case 0: {
                final String j = PrefsReader.getDataDir(AppContextKt.getAppContext()).getAbsolutePath() + File.separator + "cover";
                final File v = new File(j);
                if (!v.exists()) {
                    v.mkdirs();
                }
                return v;
            }
            case 1: {
                // Kind 1 returns the data directory itself; File drops the trailing separator when
                // it normalises the path.
                final String j2 = PrefsReader.getDataDir(AppContextKt.getAppContext()).getAbsolutePath() + File.separator;
                Intrinsics.checkNotNullParameter(j2, "filePath");
                final File v2 = new File(j2);
                if (!v2.exists()) {
                    v2.mkdirs();
                }
                return v2;
            }
            case 2: {
                final String j3 = PrefsReader.getDataDir(AppContextKt.getAppContext()).getAbsolutePath() + File.separator + "live2d";
                final File v3 = new File(j3);
                if (!v3.exists()) {
                    v3.mkdirs();
                }
                return v3;
            }
            case 3: {
                final String j4 = PrefsReader.getDataDir(AppContextKt.getAppContext()).getAbsolutePath() + File.separator + "model";
                final File v4 = new File(j4);
                if (!v4.exists()) {
                    v4.mkdirs();
                }
                return v4;
            }
            case 4: {
                final String j5 = PrefsReader.getDataDir(AppContextKt.getAppContext()).getAbsolutePath() + File.separator + "speaker";
                final File v5 = new File(j5);
                if (!v5.exists()) {
                    v5.mkdirs();
                }
                return v5;
            }
            case 5: {
                final String j6 = PrefsReader.getDataDir(AppContextKt.getAppContext()).getAbsolutePath() + File.separator + "cover";
                final File v6 = new File(j6);
                if (!v6.exists()) {
                    v6.mkdirs();
                }
                return v6;
            }
            case 6: {
                final String j7 = PrefsReader.getDataDir(AppContextKt.getAppContext()).getAbsolutePath() + File.separator + "ffmpeg";
                final File v7 = new File(j7);
                if (!v7.exists()) {
                    v7.mkdirs();
                }
                return v7;
            }
            default: {
                final String j8 = PrefsReader.getDataDir(AppContextKt.getAppContext()).getAbsolutePath() + File.separator + "speaker";
                final File v8 = new File(j8);
                if (!v8.exists()) {
                    v8.mkdirs();
                }
                return v8;
            }
        }
    }

    @Override
    public final Object invoke() {
        // Every branch but the default returns a File from getDir, so a caller using kind 8
        // receives a String and must cast accordingly.
        switch (kind) {
            case 0:
                return getDir();
            case 1:
                return getDir();
            case 2:
                return getDir();
            case 3:
                return getDir();
            case 4:
                return getDir();
            case 5:
                return getDir();
            case 6:
                return getDir();
            case 7:
                return getDir();
            default: {
                // Returns the speaker path as a string without creating it
                final String base = PrefsReader.getDataDir(AppContextKt.getAppContext()).getAbsolutePath();
                final String separator = File.separator;
                return base + separator + "speaker" + separator;
            }
        }
    }
}
