/*
 * Forwards only the completion of a URL load to the owning DownloadService, passing the download
 * id it was built with; start, progress and error events do nothing.
 */
package app.download2;

import android.net.Uri;

import app.download3.UrlLoadTask;
import ltd.finelink.chat.service.DownloadService;

public final class DownloadCallback implements UrlLoadTask {
    public final DownloadService service;
    public final long            downloadId;

    public DownloadCallback(final DownloadService service, final long downloadId) {
        super();
        this.service = service;
        this.downloadId = downloadId;
    }

    @Override
    public final void onComplete(Uri destination) {
        // The destination Uri is not used; the stored id alone identifies which download finished.
        service.onDownloadComplete(this.downloadId);
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onProgress(int progress) {
    }

    @Override
    public final void onError(Exception e) {
    }
}
