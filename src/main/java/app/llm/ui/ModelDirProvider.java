/*
 * Supplies, as a no-argument Kotlin function, a File for the directory made by joining "model" and
 * "filePath" below PathUtils.getBaseDir, using the platform separator. It creates the directory
 * when it is absent.
 */
package app.llm.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.io.File;

import app.util.PathUtils;

public final class ModelDirProvider extends Lambda implements Function0 {
    public static final ModelDirProvider INSTANCE = new ModelDirProvider(0);

    // Returns the model directory under the base dir, creating it if needed.
    @Override
    public final Object invoke() {
        String baseDir = PathUtils.getBaseDir();
        String separator = File.separator;
        String strJoin = PathUtils.joinPath(baseDir, separator, "model", separator, "filePath");
        File file = new File(strJoin);
        if (!file.exists()) {
            // mkdirs also creates any missing parent directories between the base directory and
            // this one.
            file.mkdirs();
        }
        return file;
    }

    /**
     * Arity 0 is passed through to Lambda, matching Function0 for INSTANCE.
     */
    public ModelDirProvider(int arity) {
        super(arity);
    }
}
