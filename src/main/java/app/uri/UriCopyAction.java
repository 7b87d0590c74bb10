package app.uri;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import app.download.CacheDirProvider;
import app.support.PathInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import kotlin.Unit;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Copies a picked file's stream, chosen by kind. 3 copies it into the work folder under the
 * picked file's name and sets the File on ref; 4 copies it into the speaker folder under name and
 * sets the copy's path on ref.
 */
public final class UriCopyAction extends Lambda<Object> implements Function2<Object, Object, Object> {
    public final int kind;
    public final Uri uri;
    public final ObjectRef ref;
    public final Fragment fragment;
    public final String name;

    public UriCopyAction(Uri uri, ObjectRef ref, Fragment fragment, int kind) {
        super(2);
        this.kind = kind;
        this.uri = uri;
        this.ref = ref;
        this.fragment = fragment;
        this.name = null;
    }

    public UriCopyAction(Fragment fragment, String name, ObjectRef ref, int kind) {
        super(2);
        this.kind = kind;
        this.uri = null;
        this.ref = ref;
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        PathInfo pathInfo = (PathInfo) p1;
        InputStream inputStream = (InputStream) p2;
        File file = kind == 3 ? new File(CacheDirProvider.FFMPEG_DIR.getDir(), new File(pathInfo.name).getName())
                : new File(CacheDirProvider.SPEAKER_DIR.getDir(), name);
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            ByteStreamsKt.copyTo(inputStream, outputStream, 8192);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ref.element = kind == 3 ? file : file.getAbsolutePath();
        return Unit.INSTANCE;
    }
}
