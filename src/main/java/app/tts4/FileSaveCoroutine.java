package app.tts4;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.context.AppContextKt;
import app.exceptions.StorageException;
import app.files.FileImportAction;
import app.support.AudioFileStore;
import app.support.SupportHolder;
import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.ui.association.FileAssociationActivity;

// 先写入一个测试文件确认保存位置可写，再处理关联的文件
public final class FileSaveCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * source picks the path: null skips the write probe; otherwise a probe runs first and the
     * import is started only if it succeeds.
     */
    public final Uri source;
    public final FileAssociationActivity activity;
    public final Uri destination;

    public FileSaveCoroutine(Uri uri, FileAssociationActivity fileAssociationActivity, Uri uri2, Continuation continuation) {
        super(2, continuation);
        source = uri;
        activity = fileAssociationActivity;
        destination = uri2;
    }

    // 创建一个新的FileSaveCoroutine实例
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FileAssociationActivity activity = this.activity;
        Uri destination = this.destination;
        return new FileSaveCoroutine(source, activity, destination, continuation);
    }

    // 调用协程的invoke方法
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance and runs the body once. The result is always Unit, so
        // failures surface only as exceptions.
        FileSaveCoroutine coroutine = (FileSaveCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    // 协程主体
    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(obj);
            Uri destination = this.destination;
            FileAssociationActivity activity = this.activity;
            Uri uri = source;
            if (uri == null) {
                activity.getViewModel().getClass();
                Intrinsics.checkNotNullParameter(destination, "uri");
            } else {
                // 处理Content URI
                if (E8.r_2.z(uri)) {
                    k1.c_2 fromUri = k1.a_2.f(activity, uri);
                    c7.l_2 lazyHolder = SupportHolder.instance;
                    try {
                        // The probe name is the current time in milliseconds, so repeated runs do
                        // not reuse one name.
                        String name = String.valueOf(System.currentTimeMillis());
                        Intrinsics.checkNotNullParameter(name, "pathOrUrl");
                        int dotIndex = C8.p_2.j1(name, '.', 0, 6);
                        String extension;
                        if (dotIndex >= 0) {
                            extension = name.substring(dotIndex + 1);
                            Intrinsics.checkNotNullExpressionValue(extension, "substring(...)");
                        } else {
                            extension = "ext";
                        }
                        String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                        if (mimeTypeFromExtension == null) {
                            mimeTypeFromExtension = "*/*";
                        }
                        // A null result means the location refused the new document, and this is
                        // reported as the storage error.
                        k1.a_2 createFile = fromUri.b(mimeTypeFromExtension, name);
                        if (createFile == null) {
                            throw new StorageException("\u8bf7\u91cd\u65b0\u8bbe\u7f6e\u4e66\u7c4d\u4fdd\u5b58\u4f4d\u7f6e\nPermission Denial");
                        }
                        // Opening an output stream proves write access. A null stream counts the
                        // same as a refused create.
                        OutputStream openOutputStream = AppContextKt.getAppContext().getContentResolver().openOutputStream(((k1.c_2) createFile).b);
                        if (openOutputStream != null) {
                            CloseableKt.closeFinally(openOutputStream, null);
                        } else {
                            throw new StorageException("\u8bf7\u91cd\u65b0\u8bbe\u7f6e\u4e66\u7c4d\u4fdd\u5b58\u4f4d\u7f6e\nPermission Denial");
                        }
                        createFile.c();
                    } catch (Exception e) {
                        throw new StorageException("\u8bf7\u91cd\u65b0\u8bbe\u7f6e\u4e66\u7c4d\u4fdd\u5b58\u4f4d\u7f6e\nPermission Denial");
                    }
                    // Reached only after the probe succeeded.
                    E8.r_2.R(activity, destination, new FileImportAction(1, fromUri, activity));
                } else {
                    // 处理文件URI
                    String path3 = uri.getPath();
                    // A URI without a path falls back to its full string form.
                    if (path3 == null) {
                        path3 = uri.toString();
                    }
                    File file2 = new File(path3);
                    try {
                        // The probe file gets a time-based name beside the target. It is opened
                        // for overwrite and then deleted, so it does not stay on disk.
                        File uniqueFile = AudioFileStore.INSTANCE.resolueUniqueFile(file2, new String[]{String.valueOf(System.currentTimeMillis())});
                        CloseableKt.closeFinally(new FileOutputStream(uniqueFile, false), null);
                        uniqueFile.delete();
                    } catch (Exception e2) {
                        throw new StorageException("\u8bf7\u91cd\u65b0\u8bbe\u7f6e\u4e66\u7c4d\u4fdd\u5b58\u4f4d\u7f6e\nPermission Denial");
                    }
                    E8.r_2.R(activity, destination, new FileImportAction(2, file2, activity));
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Throws the original Throwable unchanged. The unchecked generic cast lets checked exceptions
     * through without wrapping.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
