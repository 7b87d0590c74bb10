package app.live2d.list;

import java.io.File;

import p7.l_2;

import o7.a_2;

import storage.PathUtils;

/**
 * Supplies the directory that holds the Live2D models.
 */
public final class Live2dDirectory extends l_2 implements a_2 {

    public static final Live2dDirectory INSTANCE = new Live2dDirectory(0);

    public Live2dDirectory(int i) {
        super(i);
    }

    @Override
    public final Object invoke() {
        // The path always ends with File.separator, e.g. <base>/live2d/, so a file name can be
        // appended directly.
        return PathUtils.getBaseDir() + File.separator + "live2d" + File.separator;
    }
}
