/*
 * Supplies the feature directory under the app's data directory, creating it with mkdirs if it
 * does not exist yet, and returns it as a File on each call.
 */
package app.login;

import app.context.AppContextKt;

import app.tokenizer.PrefsReader;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.io.File;


public final class FeatureDirectoryProvider extends Lambda implements Function0 {
    /**
     * Shared instance; invoking it repeatedly yields the same path.
     */
    public static final FeatureDirectoryProvider instance = new FeatureDirectoryProvider(0);

    @Override
    public final Object invoke() {
        String rootPath = PrefsReader.getDataDir(AppContextKt.getAppContext()).getAbsolutePath();
        String path = rootPath + File.separator + "feature";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }


    public FeatureDirectoryProvider(int i) {
        super(i);
    }

}
