/*
 * Returns the "cover" subdirectory under the data directory given by PrefsReader.getDataDir as a
 * File, creating it and any missing parents when it does not exist yet. INSTANCE is a shared
 * zero-argument function that rebuilds the path on each call.
 */
package app.browser;

import app.context.AppContextKt;

import app.tokenizer.PrefsReader;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.io.File;


public final class CoverDirectoryProvider extends Lambda implements Function0 {
    public static final CoverDirectoryProvider INSTANCE = new CoverDirectoryProvider(0);

    public CoverDirectoryProvider(int arity) {
        super(arity);
    }

    @Override // Function0
    public final Object invoke() {
        String sb = PrefsReader.getDataDir(AppContextKt.getAppContext()).getAbsolutePath() + File.separator + "cover";
        File file = new File(sb);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
}
