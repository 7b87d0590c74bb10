package speech;

import java.io.File;

import o7.a_2;

import p7.l_2;

import storage.PathUtils;

import chat.data.room.StringBuilderUtils;

public final class ModelPathProvider extends l_2 implements a_2 {
    public final int kind;

    public static final ModelPathProvider VOSK = new ModelPathProvider(0);

    public static final ModelPathProvider WENET = new ModelPathProvider(1);

    public ModelPathProvider(int i) {
        super(0);
        this.kind = i;
    }

    public final String buildPath() {
        switch (kind) {
            case 0:
                String appDataPath = PathUtils.getAppDataPath();
                String fileSeparator = File.separator;
                return StringBuilderUtils.join(appDataPath, fileSeparator, "vosk", fileSeparator);
            default:
                String appDataPath2 = PathUtils.getAppDataPath();
                String fileSeparator2 = File.separator;
                return appDataPath2 + fileSeparator2 + "feature" + fileSeparator2 + "wenet" + fileSeparator2;
        }
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return buildPath();
            default:
                return buildPath();
        }
    }
}
