/*
 * Unpacks a downloaded speech-recognition zip, found in the Download folder beside the TTS model
 * directory, into the path held by VoskModelList.voskPath. It then deletes the zip and posts an
 * empty string on the "upSttDownload" event bus channel. create and invoke build a fresh instance
 * from the service and file name and run invokeSuspend, and invoke returns Unit regardless of that
 * result. No database record is read or written here.
 */
package app.download2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.internal.Intrinsics;

import com.jeremyliao.liveeventbus.LiveEventBus;

import ltd.finelink.chat.service.StoreDownloadService;
import speech.VoskModelList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import kotlin.jvm.functions.Function2;

public final class SttPackageExtractor extends SuspendLambda
        implements Function2<Object, Object, Object> {

    public final String fileName;
    public final StoreDownloadService downloadService;

    public SttPackageExtractor(StoreDownloadService storeDownloadService, String str, Continuation continuation) {
        super(2, continuation);
        this.downloadService = storeDownloadService;
        this.fileName = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SttPackageExtractor(this.downloadService, this.fileName, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SttPackageExtractor extractor = (SttPackageExtractor) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        extractor.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            ResultKt.throwOnFailure(result);
            String name = this.fileName;
            // The archive is looked for at <parent of ttsModelDir>/Download/<fileName>; for
            // example, /x/tts and s.zip give /x/Download/s.zip.
            File downloadedFile = new File(((File) downloadService.ttsModelDir.getValue()).getParentFile(), "Download/" + name);
            ZipFile zipFile = new ZipFile(downloadedFile);
            // The target folder is created when absent, and mkdirs also creates any missing parent
            // folders.
            File file = new File((String) VoskModelList.voskPath.getValue());
            if (!file.exists()) {
                file.mkdirs();
            }
            try {
            Enumeration<? extends ZipEntry> enumeration = zipFile.entries();
            Intrinsics.checkNotNullExpressionValue(enumeration, "entries(...)");
            while (enumeration.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) enumeration.nextElement();
                if (zipEntry.isDirectory()) {
                    // Directory entries only create folders, and file entries below create their
                    // own parents, so a zip need not list a directory before its files.
                    resolveEntry(file, zipEntry.getName()).mkdirs();
                    continue;
                }
                // Each file entry is resolved three times in these lines and every call yields the
                // same File. The first call therefore throws before anything is written if the
                // entry escapes the target folder.
                resolveEntry(file, zipEntry.getName()).getParentFile().mkdirs();
                FileOutputStream fileOutputStream = new FileOutputStream(resolveEntry(file, zipEntry.getName()));
                try {
                    InputStream inputStream = zipFile.getInputStream(zipEntry);
                    try {
                        Intrinsics.checkNotNull(inputStream);
                        // Copies in 8192-byte chunks. On failure closeFinally closes the input and
                        // then the output, keeping the original exception.
                        ByteStreamsKt.copyTo(inputStream, fileOutputStream, 8192);
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(inputStream, th);
                        throw th;
                    }
                    CloseableKt.closeFinally(inputStream, null);
                } catch (Throwable th) {
                    CloseableKt.closeFinally(fileOutputStream, th);
                    throw th;
                }
                CloseableKt.closeFinally(fileOutputStream, null);
            }
            } finally {
            // The archive is closed even when an entry fails, and always before the delete below.
            zipFile.close();
            }
            // Reached only when every entry was extracted; any exception keeps the archive on
            // disk.
            downloadedFile.delete();
            // The empty payload only signals that extraction finished; listeners receive no path
            // or name.
            LiveEventBus.get("upSttDownload").post("");
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // Failures leave with their original type rather than wrapped.
            throw sneakyThrow(throwable);
        }
    }

    private static File resolveEntry(File base, String name) throws IOException {
        File target = new File(base, name);
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // Canonical paths resolve .. and links. With base /v, entry m/conf gives /v/m/conf and
        // passes, while ../conf gives /conf and fails. The added separator keeps /v2 from matching
        // /v.
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("Zip entry outside target directory: " + name);
        }
        return target;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
