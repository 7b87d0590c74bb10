/*
 * Finishes a feature download inside a coroutine. It looks up the ExtFeature record by the
 * download's referId and unpacks the archive from the Download folder beside the feature
 * directory. It then saves the record, posts it and deletes the archive. All the work runs in a
 * single invokeSuspend pass that never suspends; create and invoke only build a fresh instance
 * carrying the same archive name, download and service. Any exception stops the run before the
 * record is saved or the archive deleted, including one for an entry that would land outside the
 * target directory.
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
import kotlin.text.StringsKt;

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
import app.support.AudioFileStore;
import kotlin.io.ByteStreamsKt;
import kotlin.Lazy;
import ltd.finelink.chat.data.entities.ExtFeature;
import ltd.finelink.chat.service.StoreDownloadService;

/**
 * Runs after a feature archive has downloaded. It extracts the archive, then updates the ExtFeature
 * record named by referId and deletes the archive.
 */
public final class ExtractFeatureZip extends SuspendLambda implements Function2<Object, Object, Object> {

    public final StoreDownloadService service;
    public final DownloadInfo2 info;
    public final String zipName;

    public ExtractFeatureZip(String str, Continuation continuation, DownloadInfo2 downloadInfo2, StoreDownloadService storeDownloadService) {
        super(2, continuation);
        this.service = storeDownloadService;
        this.info = downloadInfo2;
        this.zipName = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DownloadInfo2 downloadInfo2 = info;
        return new ExtractFeatureZip(zipName, continuation, downloadInfo2, service);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ExtractFeatureZip) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            FileOutputStream fileOutputStream;
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(obj);
            StoreDownloadService storeDownloadService = service;
            // The default target; it stays the feature directory unless a record with a non-blank
            // local value is found.
            File file = (File) storeDownloadService.featureDir.getValue();
            ExtFeature extFeature = AppContainer.getDatabase().extFeatureDao().findById(info.referId);
            Lazy lazyHolder = storeDownloadService.featureDir;
            // The record is saved and "finisFeatureDownload" is posted after extraction completes,
            // so listeners get the record once the files are written.
            if (extFeature != null) {
                // These changes stay in memory until the update after extraction, so a failed
                // extraction leaves the stored record as it was.
                extFeature.setDownload(true);
                extFeature.setProgress(100);
                extFeature.setStatus(0);
                String local = extFeature.getLocal();
                if (local == null || StringsKt.isBlank(local)) {
                    file = (File) lazyHolder.getValue();
                } else {
                    // A non-blank local value picks a directory derived from the feature directory
                    // and that value.
                    file = AudioFileStore.childDir((File) lazyHolder.getValue(), local);
                }
            }
            // With feature directory /a/features and name f.zip, the archive path is
            // /a/Download/f.zip.
            File file2 = new File(((File) lazyHolder.getValue()).getParentFile(), "Download/" + zipName);
            ZipFile zipFile = new ZipFile(file2);
            try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            Intrinsics.checkNotNullExpressionValue(entries, "entries(...)");
            // Extract every entry of the downloaded archive into the target directory.
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) entries.nextElement();
                if (zipEntry.isDirectory()) {
                    // entryFile vets the name first, so an entry such as ../x throws before
                    // anything is created; mkdirs also makes any missing parents.
                    entryFile(file, zipEntry.getName()).mkdirs();
                } else {
                    // FileOutputStream does not create parent folders, so the entry's folder is
                    // created first.
                    File outFile = entryFile(file, zipEntry.getName());
                    outFile.getParentFile().mkdirs();
                    fileOutputStream = new FileOutputStream(outFile);
                    try {
                        InputStream inputStream = zipFile.getInputStream(zipEntry);
                        try {
                            Intrinsics.checkNotNull(inputStream);
                            // Copies in 8 KB steps. Both streams are closed whether the copy
                            // succeeds or throws, and a close failure is attached to the copy
                            // error rather than replacing it.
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
            // With no record, the files are still extracted into the feature directory and the
            // archive is deleted, but nothing is saved or posted.
            if (extFeature != null) {
                AppContainer.getDatabase().extFeatureDao().update(extFeature);
                LiveEventBus.get("finisFeatureDownload").post(extFeature);
            }
            // The result reports whether the archive was deleted; false means it is still on disk.
            return Boolean.valueOf(file2.delete());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Resolves an archive entry name against the target directory, keeping it inside that directory.
    private static File entryFile(File dir, String name) throws IOException {
        // Compares canonical paths, so .. segments and links are resolved first. With dir /d/feat,
        // entry a/b.txt maps to /d/feat/a/b.txt and passes, and ../x maps to /d/x and throws.
        // Appending the separator also rejects a sibling such as /d/feat2.
        File target = new File(dir, name);
        String base = dir.getCanonicalPath();
        String path = target.getCanonicalPath();
        if (!path.equals(base) && !path.startsWith(base.endsWith(File.separator) ? base : base + File.separator)) {
            throw new IOException("Archive entry outside target directory: " + name);
        }
        return target;
    }
}
