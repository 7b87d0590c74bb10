/*
 * Zero-argument function that builds the embedding directory path, the feature/emb folder under
 * the app base directory, ending with a separator.
 */
package app.inference.prompt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.util.PathUtils;

import java.io.File;

final public class EmbeddingPathProvider extends Lambda implements Function0 {
    public static final EmbeddingPathProvider INSTANCE = new EmbeddingPathProvider(0);

    public EmbeddingPathProvider(int arity) {
        super(arity);
    }

    public final Object invoke() {
        String rootDir = PathUtils.getBaseDir();
        String separator = File.separator;
        // For a base directory B this returns B/feature/emb/ with the platform separator.
        return rootDir + separator + "feature" + separator + "emb" + separator;
    }
}
