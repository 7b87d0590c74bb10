/*
 * Completes a language model download in a coroutine. It fetches the LLM record by the download's
 * referId and unpacks the archive from the Download folder beside the model directory into a
 * subdirectory named llm plus the record id. Then it marks the record done, saves it, posts it
 * under upLLMDownload and starts a download of the cover image with a LambdaDispatcher.
 * invokeSuspend does all of this in one pass without suspending, and create and invoke just copy
 * the three fields into a new instance.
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
import ltd.finelink.chat.data.entities.LLM;
import ltd.finelink.chat.service.StoreDownloadService;

public final class FinishLlmDownload extends SuspendLambda implements Function2<Object, Object, Object> {

    public final DownloadInfo2 info;
    public final StoreDownloadService service;
    public final String fileName;

    public FinishLlmDownload(String str, Continuation continuation, DownloadInfo2 downloadInfo2, StoreDownloadService storeDownloadService) {
        super(2, continuation);
        this.info = downloadInfo2;
        this.service = storeDownloadService;
        this.fileName = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StoreDownloadService storeDownloadService = service;
        return new FinishLlmDownload(fileName, continuation, info, storeDownloadService);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FinishLlmDownload) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            FileOutputStream fileOutputStream;
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(obj);
            LLM llm = AppContainer.getDatabase().llmDao().findById(info.referId);
            // With no record nothing happens: the archive is neither opened nor deleted, and the
            // result is null instead of Unit.
            if (llm == null) {
                return null;
            }
            StoreDownloadService storeDownloadService = service;
            // With model directory /a/models and name m.zip, the archive is /a/Download/m.zip.
            File file = new File(((File) storeDownloadService.ttsModelDir.getValue()).getParentFile(), "Download/" + fileName);
            ZipFile zipFile = new ZipFile(file);
            // The directory name is llm plus the id, e.g. llm42 for id 42. Its absolute path
            // becomes the record's local value after extraction.
            File file2 = AudioFileStore.childDir((File) storeDownloadService.ttsModelDir.getValue(), "llm" + llm.getId());
            try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            Intrinsics.checkNotNullExpressionValue(entries, "entries(...)");
            // Extract every entry of the downloaded archive into the model directory.
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) entries.nextElement();
                if (zipEntry.isDirectory()) {
                    // entryFile rejects a name that resolves outside the target, such as ../x,
                    // with an IOException before anything is created.
                    entryFile(file2, zipEntry.getName()).mkdirs();
                } else {
                    // FileOutputStream does not create the entry's parent folder, so it is made
                    // first. A failure throws, extraction stops, and the archive is kept.
                    entryFile(file2, zipEntry.getName()).getParentFile().mkdirs();
                    // entryFile runs again here, checking the name a second time and producing the
                    // same path.
                    fileOutputStream = new FileOutputStream(entryFile(file2, zipEntry.getName()));
                    try {
                        InputStream inputStream = zipFile.getInputStream(zipEntry);
                        try {
                            Intrinsics.checkNotNull(inputStream);
                            // Copies with an 8 KB buffer. Each stream is closed on success and on
                            // error, with a close failure attached to the copy error rather than
                            // hiding it.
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
            // Reached only after every entry is written and the zip is closed; the delete's
            // boolean result is ignored.
            file.delete();
            llm.setStatus(0);
            llm.setProgress(100);
            llm.setDownload(true);
            llm.setLocal(file2.getAbsolutePath());
            // Saved before posting, so the stored record already has the finished state when the
            // event goes out.
            AppContainer.getDatabase().llmDao().update(llm);
            LiveEventBus.get("upLLMDownload").post(llm);
            StoreDownloadService.downloadFile(storeDownloadService, llm.getCover(), new LambdaDispatcher(llm, 15));
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Never returns; the erased cast turns into a plain throw of the original exception.
        throw (T) thrown;
    }

    // Resolves an archive entry name against the target directory, keeping it inside that directory.
    private static File entryFile(File dir, String name) throws IOException {
        // With target /m/llm42, an entry ../llm43/x resolves to /m/llm43/x and fails, because the
        // base is compared with a trailing separator.
        File target = new File(dir, name);
        String base = dir.getCanonicalPath();
        String path = target.getCanonicalPath();
        if (!path.equals(base) && !path.startsWith(base.endsWith(File.separator) ? base : base + File.separator)) {
            throw new IOException("Archive entry outside target directory: " + name);
        }
        return target;
    }
}
