/*
 * Returns the Live2D model folder under PathUtils.getBaseDir, ending in a separator so a file name
 * can be appended directly: a base of "/data/app" gives "/data/app/live2d/".
 */
package app.live2d.list;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.io.File;



import app.util.PathUtils;

/**
 * Supplies the directory that holds the Live2D models.
 */
public final class Live2dDirectory extends Lambda implements Function0 {

    public static final Live2dDirectory INSTANCE = new Live2dDirectory(0);

    public Live2dDirectory(int i) {
        super(i);
    }

    @Override
    public final Object invoke() {
        return PathUtils.getBaseDir() + File.separator + "live2d" + File.separator;
    }
}
