/*
 * Supplies directory locations as no-argument functions that are resolved on each call rather than
 * when the class loads. Kind 0 returns a File and other kinds return a String, so callers must
 * cast to match the instance they use.
 */
package app.tts4;

import java.io.File;

import app.context.AppContextKt;
import app.util.PathUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Shared directory providers: kind 0 gives the app's files dir, any other kind gives the
 * speaker folder path.
 */
public final class DirectoryLambda extends Lambda implements Function0 {
    public static final DirectoryLambda filesDir = new DirectoryLambda(0);
    public static final DirectoryLambda speakerDir = new DirectoryLambda(1);
    public final int kind;

    public DirectoryLambda(int i) {
        super(0);
        this.kind = i;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                return AppContextKt.getAppContext().getFilesDir();
            default:
                {
                    String root = PathUtils.getRootDir();
                    String separator = File.separator;
                    // Ends with a separator, so a root of "/data" yields "/data/speaker/" on
                    // Unix-like systems and callers can append a file name directly.
                    return root + separator + "speaker" + separator;
                }
        }
    }
}
