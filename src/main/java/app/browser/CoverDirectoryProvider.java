package app.browser;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.io.File;

import app.io.PathUtils;

public final class CoverDirectoryProvider extends Lambda implements Function0 {
    public static final CoverDirectoryProvider INSTANCE = new CoverDirectoryProvider(0);

    public CoverDirectoryProvider(int arity) {
        super(arity);
    }

    @Override // Function0
    public final Object invoke() {
        String sb = PathUtils.concat(PathUtils.getBasePath(), File.separator, "cover", File.separator, "filePath");
        File file = new File(sb);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
}
