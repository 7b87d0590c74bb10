/*
 * Supplies resources on request through one Function0 class whose constant selects the behaviour
 * by its kind number: kinds 1 and 8 build a wake lock, kinds 0 and 2 to 7 return a folder under
 * the data directory from PrefsReader, and kind 9 returns the path of an AppTTS folder under the
 * app cache directory. Each folder branch creates its folder when missing before returning it.
 * invoke is the entry point, createWakeLock and getDirectory hold the per-kind work, and the
 * application context is fetched from AppContextKt on every call.
 */
package app.download2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.os.PowerManager;

import java.io.File;

import app.context.AppContextKt;
import app.tokenizer.PrefsReader;

public final class IoTask extends Lambda implements Function0 {
    public static final IoTask               COVER;
    public static final IoTask               DOWNLOAD_CACHE;
    public static final IoTask               DOWNLOAD_FILE;
    public static final IoTask               FEATURE;
    public static final IoTask               LIVE2D;
    public static final IoTask               MODEL;
    public static final IoTask               SPEAKER;
    public static final IoTask               TTS_CACHE;
    public static final IoTask               WAKE_LOCK;
    public static final IoTask               WAKE_LOCK_ALT;
    /**
     * Selects the branch in invoke, createWakeLock and getDirectory; the constants use 0 to 9, and
     * any other value falls to each switch's default.
     */
    public final int kind;

    static {
        DOWNLOAD_FILE = new IoTask(0);
        WAKE_LOCK = new IoTask(1);
        COVER = new IoTask(2);
        DOWNLOAD_CACHE = new IoTask(3);
        FEATURE = new IoTask(4);
        LIVE2D = new IoTask(5);
        MODEL = new IoTask(6);
        SPEAKER = new IoTask(7);
        WAKE_LOCK_ALT = new IoTask(8);
        TTS_CACHE = new IoTask(9);
    }

    public IoTask(final int kind) {
        // Arity 0 matches the Function0 contract of taking no arguments.
        super(0);
        this.kind = kind;
    }

    /**
     * Both branches build the same lock from the power system service with the same tag, so
     * WAKE_LOCK and WAKE_LOCK_ALT behave alike; each call returns a new lock that is not yet held.
     */
    public final PowerManager.WakeLock createWakeLock() {
        switch (this.kind) {
            case 1:
                final PowerManager.WakeLock wakeLock = ((PowerManager) AppContextKt.getAppContext().getSystemService("power")).newWakeLock(1, "ichat:webService");
                // With reference counting off, a single release frees the lock however many times
                // it was acquired.
                wakeLock.setReferenceCounted(false);
                return wakeLock;
            default:
                final PowerManager.WakeLock wakeLock2 = ((PowerManager) AppContextKt.getAppContext().getSystemService("power")).newWakeLock(1, "ichat:webService");
                wakeLock2.setReferenceCounted(false);
                return wakeLock2;
        }
    }

    /**
     * Maps kind to a folder name: 2 cover, 4 feature, 6 model, 5 live2d, 0 and 3 Download, and
     * anything else, including 7, speaker.
     */
    public final File getDirectory() {
        switch (this.kind) {
            case 2:
                final String absolutePath = PrefsReader.getDataDir(AppContextKt.getAppContext()).getAbsolutePath();
                final String separator = File.separator;
                final File file = new File(absolutePath + separator + "cover");
                // mkdirs also creates any missing parent folders, and the File is returned whether
                // or not it now exists.
                if (!file.exists()) {
                    file.mkdirs();
                }
                return file;
            case 4:
                final String absolutePath2 = PrefsReader.getDataDir(AppContextKt.getAppContext()).getAbsolutePath();
                final String separator2 = File.separator;
                final File file2 = new File(absolutePath2 + separator2 + "feature");
                if (!file2.exists()) {
                    file2.mkdirs();
                }
                return file2;
            case 6:
                final String absolutePath3 = PrefsReader.getDataDir(AppContextKt.getAppContext()).getAbsolutePath();
                final String separator3 = File.separator;
                final File file3 = new File(absolutePath3 + separator3 + "model");
                if (!file3.exists()) {
                    file3.mkdirs();
                }
                return file3;
            case 5:
                final String absolutePath4 = PrefsReader.getDataDir(AppContextKt.getAppContext()).getAbsolutePath();
                final String separator4 = File.separator;
                final File file4 = new File(absolutePath4 + separator4 + "live2d");
                if (!file4.exists()) {
                    file4.mkdirs();
                }
                return file4;
            // Only DOWNLOAD_FILE sits under the storage dir from PrefsReader. DOWNLOAD_CACHE
            // reuses the "Download" name but under PrefsReader.getDataDir(AppContextKt.getAppContext()).getAbsolutePath().
            case 0:
                PrefsReader.getDataDir(AppContextKt.getAppContext());
                final String absolutePath5 = PrefsReader.getDataDir(AppContextKt.getAppContext()).getAbsolutePath();
                final String separator5 = File.separator;
                final File file5 = new File(absolutePath5 + separator5 + "Download");
                if (!file5.exists()) {
                    file5.mkdirs();
                }
                return file5;
            // DOWNLOAD_CACHE resolves to the same Download path as DOWNLOAD_FILE, so files of both
            // kinds share one folder.
            case 3:
                final String absolutePath6 = PrefsReader.getDataDir(AppContextKt.getAppContext()).getAbsolutePath();
                final String separator6 = File.separator;
                final File file6 = new File(absolutePath6 + separator6 + "Download");
                if (!file6.exists()) {
                    file6.mkdirs();
                }
                return file6;
            default:
                final String absolutePath7 = PrefsReader.getDataDir(AppContextKt.getAppContext()).getAbsolutePath();
                final String separator7 = File.separator;
                final File file7 = new File(absolutePath7 + separator7 + "speaker");
                if (!file7.exists()) {
                    file7.mkdirs();
                }
                return file7;
        }
    }

    @Override
    public final Object invoke() {
        // The result type differs by kind: a WakeLock for 1 and 8, a File for 0 and 2 to 7, and a
        // String path for 9 or any other kind, so callers must cast to match the constant they
        // invoked.
        return switch (this.kind) {
            case 1, 8 -> this.createWakeLock();
            case 0, 2, 3, 4, 5, 6, 7 -> this.getDirectory();
            default -> {
                // Unlike the other folders this one sits under the cache directory, which the
                // system may clear, so it is recreated on any call that finds it gone.
                final String absolutePath = AppContextKt.getAppContext().getCacheDir().getAbsolutePath();
                final String separator = File.separator;
                final File file = new File(absolutePath + separator + "AppTTS");
                if (!file.exists()) {
                    file.mkdirs();
                }
                yield file.getAbsolutePath();
            }
        };
    }
}
