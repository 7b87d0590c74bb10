/*
 * Lazily resolves the Live2D storage directory as the app root path plus live2d/filePath, creating
 * it when absent.
 */
package app.live2d2;

import java.io.File;

import app.util.CommonUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class Live2dDirProvider extends Lambda implements Function0 {
    /**
     * Kind 0 returns the directory File.
     */
    public static final Live2dDirProvider LIVE2D_DIR = new Live2dDirProvider(0);
    /**
     * Kind 1 returns Unit and does nothing else.
     */
    public static final Live2dDirProvider NO_OP = new Live2dDirProvider(1);
    public final int kind;

    public Live2dDirProvider(int i) {
        super(0);
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                String str = CommonUtils.concat(CommonUtils.getRootPath(), File.separator, "live2d", File.separator, "filePath");
                File file = new File(str);
                // mkdirs creates any missing parent directories too, so the returned File may be
                // used whether or not it existed before.
                if (!file.exists()) {
                    file.mkdirs();
                }
                return file;
            default:
                return Unit.INSTANCE;
        }
    }
}
