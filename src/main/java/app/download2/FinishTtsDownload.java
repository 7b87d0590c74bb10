/*
 * Completes a local text-to-speech model download in a coroutine. It fetches the LocalTTS record
 * by referId and unpacks the archive from the Download folder beside the model directory into a
 * subdirectory named after the record id. It then marks the record downloaded with that directory
 * as its local path. The record is saved and posted under upModelDownload, and a cover download is
 * started through a LambdaDispatcher. Everything happens in one invokeSuspend pass; create and
 * invoke only build a new instance with the same archive name, download and service.
 */
package app.download2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import kotlin.jvm.functions.Function2;

import app.database.AppContainer;
import app.flow.LambdaDispatcher;
import app.support.AudioFileStore;
import kotlin.io.ByteStreamsKt;
import ltd.finelink.chat.data.entities.LocalTTS;
import ltd.finelink.chat.service.StoreDownloadService;

public final class FinishTtsDownload extends SuspendLambda implements Function2<Object, Object, Object> {

    public final DownloadInfo2 info;
    public final StoreDownloadService service;
    public final String fileName;

    public FinishTtsDownload(String str, Continuation continuation, DownloadInfo2 downloadInfo2, StoreDownloadService storeDownloadService) {
        super(2, continuation);
        this.info = downloadInfo2;
        this.service = storeDownloadService;
        this.fileName = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StoreDownloadService storeDownloadService = service;
        return new FinishTtsDownload(fileName, continuation, info, storeDownloadService);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FinishTtsDownload) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            FileOutputStream fileOutputStream;
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(obj);
            LocalTTS localTTS = AppContainer.getDatabase().localTtsDao().findById(info.referId);
            // A missing record returns null and leaves the archive untouched.
            if (localTTS == null) {
                return null;
            }
            StoreDownloadService storeDownloadService = service;
            // With model directory /a/models and name t.zip, the archive is /a/Download/t.zip.
            File file = new File(((File) storeDownloadService.ttsModelDir.getValue()).getParentFile(), "Download/" + fileName);
            ZipFile zipFile = new ZipFile(file);
            // The subdirectory name is the id as decimal text, so record 7 extracts into a
            // directory built from the model directory and 7.
            File file2 = AudioFileStore.childDir((File) storeDownloadService.ttsModelDir.getValue(), String.valueOf(localTTS.getId()));
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            Intrinsics.checkNotNullExpressionValue(entries, "entries(...)");
            // Extract every entry of the downloaded archive into the model directory.
            try {
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) entries.nextElement();
                if (zipEntry.isDirectory()) {
                    // Directory entries also go through entryFile, so a name that resolves outside
                    // the target throws before mkdirs runs.
                    entryFile(file2, zipEntry.getName()).mkdirs();
                } else {
                    // The parent folder of each file entry is created first, because
                    // FileOutputStream does not create it. A failure ends extraction and leaves
                    // the archive in place.
                    File outFile = entryFile(file2, zipEntry.getName());
                    outFile.getParentFile().mkdirs();
                    fileOutputStream = new FileOutputStream(outFile);
                    try {
                        InputStream inputStream = zipFile.getInputStream(zipEntry);
                        try {
                            Intrinsics.checkNotNull(inputStream);
                            // An 8 KB buffered copy. Each stream is closed on both success and
                            // failure, and a close error is added to the copy error rather than
                            // replacing it.
                            ByteStreamsKt.copyTo(inputStream, fileOutputStream, 8192);
                        } catch (Throwable inner) {
                            CloseableKt.closeFinally(inputStream, inner);
                            throw inner;
                        }
                        CloseableKt.closeFinally(inputStream, null);
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(fileOutputStream, th);
                        throw th;
                    }
                    CloseableKt.closeFinally(fileOutputStream, null);
                }
            }
            } finally {
                zipFile.close();
            }
            // Reached only once every entry is written and the zip is closed; the delete result is
            // ignored.
            file.delete();
            // Status, progress, flag and path are set only after extraction, so a failure partway
            // leaves the stored record unchanged.
            localTTS.setStatus(0);
            localTTS.setProgress(100);
            localTTS.setDownload(true);
            localTTS.setLocal(file2.getAbsolutePath());
            // Saved before posting, so the stored record is final when the event goes out.
            AppContainer.getDatabase().localTtsDao().update(localTTS);
            LiveEventBus.get("upModelDownload").post(localTTS);
            StoreDownloadService.downloadFile(storeDownloadService, localTTS.getCover(), new LambdaDispatcher(localTTS, 14));
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Never returns; erasure makes the cast a no-op, so the original exception is thrown
        // unchanged.
        throw (T) thrown;
    }

    // Resolves an archive entry name against the target directory, keeping it inside that directory.
    private static File entryFile(File dir, String name) throws IOException {
        // Works on canonical paths, with .. and links resolved first. With target /m/7, entry
        // x/y.bin gives /m/7/x/y.bin and passes, while ../8/y.bin gives /m/8/y.bin and throws.
        File target = new File(dir, name);
        String base = dir.getCanonicalPath();
        String path = target.getCanonicalPath();
        if (!path.equals(base) && !path.startsWith(base.endsWith(File.separator) ? base : base + File.separator)) {
            throw new IOException("Archive entry outside target directory: " + name);
        }
        return target;
    }
}
