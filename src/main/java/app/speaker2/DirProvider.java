/*
 * Supplies one of two storage locations under PathUtils.getBaseDir(), picked by kind. Kind 0
 * creates the ffmpeg subdirectory and returns it as a File. Any other kind returns the feature/sv
 * path as a String ending in a separator, without creating it.
 */
package app.speaker2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.io.File;


import app.util.PathUtils;

public final class DirProvider extends Lambda implements Function0 {
    public final int kind;
    public static final app.speaker2.DirProvider ffmpegDir = new app.speaker2.DirProvider(0);
    public static final app.speaker2.DirProvider featureDir = new app.speaker2.DirProvider(1);

    public DirProvider(int i) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                File file = new File(PathUtils.getBaseDir(), "ffmpeg");
                file.mkdirs();
                return file;
            default:
                StringBuilder sb = new StringBuilder();
                sb.append(PathUtils.getBaseDir());
                String str = File.separator;
                sb.append(str).append("feature").append(str).append("sv").append(str);
                return sb.toString();
        }
    }
}
