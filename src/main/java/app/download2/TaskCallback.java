package app.download2;

import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.HashMap;

import app.download3.UrlLoadTask;
import ltd.finelink.chat.base.BaseService;
import ltd.finelink.chat.service.DownloadService;
import ltd.finelink.chat.service.StoreDownloadService;
import util.OpenFileIntentKt;

/**
 * Kind 0 expects a DownloadService owner with a DownloadInfo payload, and every other kind a
 * StoreDownloadService with a DownloadInfo2. A mismatched pair throws ClassCastException on
 * the first callback.
 */
public final class TaskCallback implements UrlLoadTask {
    public final int    kind;
    public final BaseService owner;
    public final Object    payload;

    public TaskCallback(final BaseService owner, final Object payload, final int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onComplete(final Uri uri) {
        switch (this.kind) {
            case 0:
                final DownloadService downloadService = (DownloadService) this.owner;
                downloadService.onDownloadComplete(((DownloadInfo) this.payload).downloadId);
                // The finished file (the update's APK) opens as SystemDownloadReceiver opens a
                // system download's, through the app's FileProvider.
                downloadService.startActivity(OpenFileIntentKt.buildOpenFileIntent(downloadService,
                        FileProvider.getUriForFile(downloadService, "ltd.finelink.chat.fileProvider", new File(uri.getPath()))));
                break;
            default:
                final StoreDownloadService storeDownloadService = (StoreDownloadService) this.owner;
                final HashMap tasks = storeDownloadService.tasks;
                final DownloadInfo2 task = (DownloadInfo2) this.payload;
                // Updates go to the task stored in the service map under the payload id, which
                // need not be the payload instance itself.
                final Object current = tasks.get(task.id);
                Intrinsics.checkNotNull(current);
                storeDownloadService.updateProgress((DownloadInfo2) current, 100);
                final Object stored = storeDownloadService.tasks.get(task.id);
                Intrinsics.checkNotNull(stored);
                ((DownloadInfo2) stored).complete = true;
                storeDownloadService.cancelDownload(task.id);
                break;
        }
    }

    @Override
    public final void onStart() {
        // Only store downloads react to start and progress. Plain downloads ignore both.
        switch (this.kind) {
            case 0:
                break;
            default: {
                Log.d("download", "download start");
                ((StoreDownloadService) this.owner).updateDownloadStatus(1, ((DownloadInfo2) this.payload).id);
            }
        }
    }

    @Override
    public final void onProgress(final int n) {
        switch (this.kind) {
            case 0:
                break;
            default: {
                Log.d("download", "download update " + n);
                final StoreDownloadService storeDownloadService = (StoreDownloadService) this.owner;
                final DownloadInfo2 task = (DownloadInfo2) this.payload;
                // Status 1 is reapplied on every progress tick as well as on start.
                storeDownloadService.updateDownloadStatus(1, task.id);
                final Object current = storeDownloadService.tasks.get(task.id);
                Intrinsics.checkNotNull(current);
                storeDownloadService.updateProgress((DownloadInfo2) current, n);
            }
        }
    }

    @Override
    public final void onError(final Exception ex) {
        switch (this.kind) {
            // A plain download failure is recorded in failedIds, and nothing is retried here; the
            // service stops once every download it holds has failed.
            case 0:
                ((DownloadService) this.owner).failedIds.add(((DownloadInfo) this.payload).downloadId);
                final DownloadService failedService = (DownloadService) this.owner;
                synchronized (failedService) {
                    if (failedService.failedIds.containsAll(failedService.downloads.keySet())) failedService.stopSelf();
                }
                break;
            default: {
                Log.d("download", "download fail");
                final StoreDownloadService storeDownloadService = (StoreDownloadService) this.owner;
                final DownloadInfo2 task = (DownloadInfo2) this.payload;
                // On a store failure the status drops back to 0 and the id is queued in
                // pendingNotifyIds, under the service's lock that its refresh holds.
                synchronized (storeDownloadService) {
                    storeDownloadService.updateDownloadStatus(0, task.id);
                    storeDownloadService.pendingNotifyIds.add(task.id);
                }
            }
        }
    }
}
