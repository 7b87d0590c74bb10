/*
 * Supplies simple values on demand as a no-argument function, with kind picking what invoke
 * returns. Kinds 0 to 4 return Unit and act as do-nothing callbacks, such as the EMPTY_FIRST
 * handed to an alert handler. Kinds 5 and 7 build a new StringBuffer or ConcurrentLinkedQueue on
 * every call, so a caller that wants one shared instance must keep the result. Kinds 6 and 8
 * return directories, which are created if missing.
 */
package app.chat.ui2;

import app.context.AppContextKt;
import app.util.PathUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class SharedResourceFactory extends Lambda implements Function0 {
    public static final SharedResourceFactory EMPTY_FIRST = new SharedResourceFactory(0);
    public static final SharedResourceFactory EMPTY_SECOND = new SharedResourceFactory(1);
    public static final SharedResourceFactory EMPTY_THIRD = new SharedResourceFactory(2);
    public static final SharedResourceFactory EMPTY_FOURTH = new SharedResourceFactory(3);
    public static final SharedResourceFactory EMPTY_FIFTH = new SharedResourceFactory(4);
    public static final SharedResourceFactory NEW_STRING_BUFFER = new SharedResourceFactory(5);
    public static final SharedResourceFactory CHAT_FILE_DIR = new SharedResourceFactory(6);
    public static final SharedResourceFactory NEW_QUEUE = new SharedResourceFactory(7);
    public static final SharedResourceFactory TTS_CACHE_PATH = new SharedResourceFactory(8);
    public final int kind;

    public SharedResourceFactory(int i) {
        super(0);
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        switch (i) {
            case 0:
            case 1:
                return Unit.INSTANCE;
            case 2:
                return Unit.INSTANCE;
            case 3:
                return Unit.INSTANCE;
            case 4:
                return Unit.INSTANCE;
            case 5:
                return new StringBuffer();
            case 6:
                String storageRoot = PathUtils.getBaseDir();
                String str = File.separator;
                // The directory is the base dir with chat and filePath appended, joined by
                // File.separator. mkdirs runs only when the directory is missing, and the File is
                // returned either way.
                String strJoinPath2 = PathUtils.joinPath(storageRoot, str, "chat", str, "filePath");
                File file = new File(strJoinPath2);
                if (!file.exists()) {
                    file.mkdirs();
                }
                return file;
            case 7:
                return new ConcurrentLinkedQueue();
            // Kind 8 and any higher kind land here. Unlike kind 6, this returns the absolute path
            // as a String, under AppTTS and filePath in the app cache dir.
            default:
                String absolutePath = AppContextKt.getAppContext().getCacheDir().getAbsolutePath();
                String str2 = File.separator;
                String strJoinPath3 = PathUtils.joinPath(absolutePath, str2, "AppTTS", str2, "filePath");
                File file2 = new File(strJoinPath3);
                if (!file2.exists()) {
                    file2.mkdirs();
                }
                return file2.getAbsolutePath();
        }
    }
}
