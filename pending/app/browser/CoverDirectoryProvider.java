package app.browser;

import java.io.File;

import app.io.PathUtils;

public final class CoverDirectoryProvider extends p7.l_2 implements o7.a_2 {
    public static final CoverDirectoryProvider INSTANCE = new CoverDirectoryProvider(0);

    public CoverDirectoryProvider(int arity) {
        super(arity);
    }

    @Override // o7.a_2
    public final Object invoke() {
        String sb = PathUtils.concat(PathUtils.getBasePath(), File.separator, "cover", File.separator, "filePath");
        File file = new File(sb);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
}
