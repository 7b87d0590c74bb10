/*
 * Two shared no-argument functions give speaker storage locations under the app root. One returns
 * a File for the speaker/filePath folder, creating it when absent. The other returns the speaker
 * folder path as a String.
 */
package app.voice.login;

import java.io.File;

import app.flow.HashUtils;

import app.util.PathUtils;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SpeakerDirectoryProvider extends Lambda implements Function0 {
    public static final SpeakerDirectoryProvider fileDirProvider = new SpeakerDirectoryProvider(0);
    public static final SpeakerDirectoryProvider speakerPathProvider = new SpeakerDirectoryProvider(1);
    public final int classId;

    public SpeakerDirectoryProvider(int i) {
        super(0);
        this.classId = i;
    }

    private File createFileDir() {
        String rootDir = PathUtils.getRootDir();
        // The parts are joined with explicit separators, giving root/speaker/filePath.
        File file = new File(PathUtils.joinPath(rootDir, File.separator, "speaker", File.separator, "filePath"));
        if (!file.exists()) {
            // Missing parent folders are created as well.
            file.mkdirs();
        }
        return file;
    }

    private String buildSpeakerPath() {
        String rootDir = PathUtils.getRootDir();
        String str = File.separator;
        // The result ends with a separator, so a file name can be appended directly.
        return HashUtils.concat(rootDir, str, "speaker", str);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.classId;
        switch (i) {
            case 0:
                return createFileDir();
            default:
                return buildSpeakerPath();
        }
    }
}
