/*
 * Lazy-initializer function that yields model directory paths under PathUtils.getBaseDir(). VOSK
 * (kind 0) gives base/vosk/, and WENET or any other kind gives base/feature/wenet/. Each path ends
 * in a separator, so callers append a model folder name directly.
 */
package speech;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.io.File;



import app.util.PathUtils;


public final class ModelPathProvider extends Lambda implements Function0 {
    public final int kind;

    public static final ModelPathProvider VOSK = new ModelPathProvider(0);

    public static final ModelPathProvider WENET = new ModelPathProvider(1);

    public ModelPathProvider(int i) {
        super(0);
        this.kind = i;
    }

    public final String buildPath() {
        switch (kind) {
            case 0:
                String appDataPath = PathUtils.getBaseDir();
                String fileSeparator = File.separator;
                // With base B and separator "/", this yields "B/vosk/".
                return appDataPath + fileSeparator + "vosk" + fileSeparator;
            default:
                String appDataPath2 = PathUtils.getBaseDir();
                String fileSeparator2 = File.separator;
                // With base B and separator "/", this yields "B/feature/wenet/".
                return appDataPath2 + fileSeparator2 + "feature" + fileSeparator2 + "wenet" + fileSeparator2;
        }
    }

    @Override
    public final Object invoke() {
        // Both branches return buildPath(), which does the switch on kind itself.
        switch (kind) {
            case 0:
                return buildPath();
            default:
                return buildPath();
        }
    }
}
