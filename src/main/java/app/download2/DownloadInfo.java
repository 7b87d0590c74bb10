/*
 * Holds one download's id, source URL, target file name and notification id, plus the wall-clock
 * time the record was made, with value-style equality, hashing and text over all five fields.
 * Because startTime is stamped in the constructor, two records built from identical arguments in
 * different milliseconds are not equal.
 */
package app.download2;

import kotlin.jvm.internal.Intrinsics;

import app.flow.HashUtils;

public final class DownloadInfo {
    public final String fileName;
    public final int notificationId;
    public final long startTime;
    public final String url;
    public final long downloadId;

    public DownloadInfo(long downloadId, String url, String fileName, int notificationId) {
        super();
        this.downloadId = downloadId;
        this.url = url;
        this.fileName = fileName;
        this.notificationId = notificationId;
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DownloadInfo)) {
            return false;
        }
        final DownloadInfo downloadInfo = (DownloadInfo) other;
        if (this.downloadId != downloadInfo.downloadId) {
            return false;
        }
        // Intrinsics.areEqual counts two null strings as equal and calls equals otherwise, so a
        // null url or fileName does not throw here.
        if (!Intrinsics.areEqual(this.url, downloadInfo.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fileName, downloadInfo.fileName)) {
            return false;
        }
        if (this.notificationId != downloadInfo.notificationId) {
            return false;
        }
        return this.startTime == downloadInfo.startTime;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order equals checks them: downloadId times 31 seeds the url
        // step, whose result seeds fileName, then notificationId, and the hash of startTime is
        // added last.
        return Long.hashCode(this.startTime) + HashUtils.hashString(
                this.notificationId,
                HashUtils.hashString(
                        this.fileName,
                        HashUtils.hashString(
                                this.url,
                                Long.hashCode(this.downloadId) * 31,
                                31
                        ),
                        31
                ),
                31
        );
    }

    @Override
    public final String toString() {
        // Yields text such as DownloadInfo(id=7, url=..., fileName=a.apk, notificationId=3,
        // startTime=...), with the fields in declaration-independent fixed order.
        final long downloadId = this.downloadId;
        final String url = this.url;
        final String fileName = this.fileName;
        final int notificationId = this.notificationId;
        final long startTime = this.startTime;
        final StringBuilder sb = new StringBuilder();
        sb.append("DownloadInfo(id=");
        sb.append(downloadId);
        sb.append(", url=");
        sb.append(url);
        sb.append(", fileName=");
        sb.append(fileName);
        sb.append(", notificationId=");
        sb.append(notificationId);
        sb.append(", startTime=");
        sb.append(startTime);
        sb.append(")");
        return sb.toString();
    }
}
