/*
 * Finishes a Live2D model download as a coroutine body. It looks up the model record named by the
 * request's referId and unpacks the downloaded zip, found in the Download folder beside the LLM
 * model directory, into that model's own directory. It then deletes the zip, marks the record
 * finished, announces it on the event bus and starts fetching the cover image. create and invoke
 * copy the three constructor values into a fresh instance, and invokeSuspend does all the work in
 * one pass. Every entry path goes through resolveEntry, which rejects paths that land outside the
 * target directory.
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

import app.database.AppContainer;
import app.flow.LambdaDispatcher;
import app.support.AudioFileStore;
import ltd.finelink.chat.data.entities.Live2dModel;
import ltd.finelink.chat.service.StoreDownloadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import kotlin.jvm.functions.Function2;

public final class Live2dModelDownloader extends SuspendLambda
        implements Function2<Object, Object, Object> {

    public final String fileName;

    public final DownloadInfo2 modelRequest;

    public final StoreDownloadService downloadService;

    public Live2dModelDownloader(String str, Continuation continuation, DownloadInfo2 downloadInfo2, StoreDownloadService storeDownloadService) {
        super(2, continuation);
        this.modelRequest = downloadInfo2;
        this.downloadService = storeDownloadService;
        this.fileName = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new Live2dModelDownloader(this.fileName, continuation, this.modelRequest, this.downloadService);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Returns whatever invokeSuspend returns: Unit when the record exists, null when it does
        // not.
        return ((Live2dModelDownloader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            ResultKt.throwOnFailure(result);
            // A missing record skips everything below, so the zip stays on disk and the method
            // returns null.
            Live2dModel live2dModel = AppContainer.getDatabase().live2dModelDao().getById(this.modelRequest.referId);
            Unit unit = null;
            if (live2dModel != null) {
                String name = this.fileName;
                // The archive is looked for at <parent of llmModelDir>/Download/<fileName>; for
                // example, a model dir /x/llm and the name m.zip give /x/Download/m.zip.
                File downloadedFile = new File(((File) downloadService.llmModelDir.getValue()).getParentFile(), "Download/" + name);
                ZipFile zipFile = new ZipFile(downloadedFile);
                // The target directory is keyed by the record's id, so each model extracts into
                // its own folder.
                File modelDir = AudioFileStore.getModelDir((File) downloadService.llmModelDir.getValue(), String.valueOf(live2dModel.getId()));
                try {
                Enumeration<? extends ZipEntry> enumeration = zipFile.entries();
                Intrinsics.checkNotNullExpressionValue(enumeration, "entries(...)");
                while (enumeration.hasMoreElements()) {
                    ZipEntry zipEntry = (ZipEntry) enumeration.nextElement();
                    // Directory entries only create folders, while file entries also create their
                    // parent folders, because a zip need not list a directory before the files
                    // inside it.
                    if (zipEntry.isDirectory()) {
                        resolveEntry(modelDir, zipEntry.getName()).mkdirs();
                        continue;
                    }
                    File entryFile = resolveEntry(modelDir, zipEntry.getName());
                    entryFile.getParentFile().mkdirs();
                    // An existing file at this path is overwritten. The input is closed before the
                    // output, and on failure closeFinally closes each stream while keeping the
                    // original exception.
                    FileOutputStream fileOutputStream = new FileOutputStream(entryFile);
                    try {
                        InputStream inputStream = zipFile.getInputStream(zipEntry);
                        try {
                            Intrinsics.checkNotNull(inputStream);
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
                // The archive is closed even when an entry fails, and always before the delete
                // below.
                zipFile.close();
                }
                // Reached only if every entry was written; any exception above leaves both the
                // archive and the database record unchanged.
                downloadedFile.delete();
                // 0x64 is 100, so progress reads as complete. The record is saved before the event
                // is posted, so listeners that read the database see the final state.
                live2dModel.setStatus(0x0);
                live2dModel.setProgress(0x64);
                live2dModel.setDownload(true);
                live2dModel.setLocal(modelDir.getAbsolutePath());
                AppContainer.getDatabase().live2dModelDao().update(live2dModel);
                LiveEventBus.get("upLive2dDownload").post(live2dModel);
                // The cover download starts only after the record is saved and announced.
                StoreDownloadService.downloadFile(downloadService, live2dModel.getCover(), new LambdaDispatcher(live2dModel, 16));
                unit = Unit.INSTANCE;
            }
            return unit;
        } catch (Throwable throwable) {
            // Any failure, including the IOException from a rejected entry, leaves the method with
            // its original type rather than being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    private static File resolveEntry(File base, String name) throws IOException {
        File target = new File(base, name);
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // Canonical paths resolve .. and links. With base /d, entry a/b.png gives /d/a/b.png and
        // passes, while ../x gives /x and fails. Appending the separator stops a sibling such as
        // /d2 from matching the prefix /d.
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
