/*
 * Describes one download: fixed fields plus a mutable complete flag, with value equality over all
 * eight fields. referId is the key the completion tasks here use to look up the ExtFeature, LLM,
 * LocalTTS or TTSSpeaker record that the download belongs to.
 */
package app.download2;

import kotlin.jvm.internal.Intrinsics;

import app.flow.HashUtils;

public final class DownloadInfo2 {
    public final long id;
    public final String url;
    public final String fileName;
    public final int type;
    public final long referId;
    public final int notificationId;
    /**
     * The only mutable field, and it takes part in equals and hashCode. Flipping it while the
     * object sits in a hash-based collection leaves the object under its old hash.
     */
    public boolean complete;
    public final long startTime;

    public DownloadInfo2(long id, String url, String fileName, int type, long referId, int notificationId) {
        this.id = id;
        this.url = url;
        this.fileName = fileName;
        this.type = type;
        this.referId = referId;
        this.notificationId = notificationId;
        this.complete = false;
        // Stamped at construction, so two objects built from identical arguments in different
        // milliseconds are not equal.
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DownloadInfo2)) return false;

        DownloadInfo2 that = (DownloadInfo2) other;

        // Primitives are compared with !=, and the two strings with a null-tolerant check, so two
        // null urls count as equal.
        if (this.id != that.id) return false;
        if (!Intrinsics.areEqual(this.url, that.url)) return false;
        if (!Intrinsics.areEqual(this.fileName, that.fileName)) return false;
        if (this.type != that.type) return false;
        if (this.referId != that.referId) return false;
        if (this.notificationId != that.notificationId) return false;
        if (this.complete != that.complete) return false;
        return this.startTime == that.startTime;
    }

    @Override
    public final int hashCode() {
        // Each step adds the field's hash and multiplies by 31.
        int result = Long.hashCode(this.id) * 31;
        result = HashUtils.hashString(this.url, result, 31);
        result = HashUtils.hashString(this.fileName, result, 31);
        result = HashUtils.hashString(this.type, result, 31);
        result = HashUtils.hashString(this.referId, result, 31);
        result = HashUtils.hashString(this.notificationId, result, 31);
        result = HashUtils.hashBoolean(this.complete, result, 31);
        // startTime's hash is added last, with no further multiply, which closes the chain that
        // began from id.
        return Long.hashCode(this.startTime) + result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DownloadInfo(id=");
        sb.append(this.id);
        sb.append(", url=");
        sb.append(this.url);
        sb.append(", fileName=");
        sb.append(this.fileName);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", referId=");
        sb.append(this.referId);
        sb.append(", notificationId=");
        sb.append(this.notificationId);
        sb.append(", complete=");
        sb.append(this.complete);
        sb.append(", startTime=");
        return sb.append(this.startTime).append(")").toString();
    }
}
