/*
 * Progress record for one upload: task id, storage key, local path, a type fixed at 0 and a
 * percent value that starts at 0.0.
 */
package app.config;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class UploadInfo {
    public final long taskId;
    public final String fileKey;
    public final String filePath;
    public final int type;
    /**
     * percent is the only mutable field and takes part in equals and hashCode, so an instance's
     * hash changes whenever percent is updated; it should not serve as a hash key while its upload
     * is in progress.
     */
    public double percent;

    public UploadInfo(long taskId, String key, String path) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(path, "path");
        this.taskId = taskId;
        this.fileKey = key;
        this.filePath = path;
        this.type = 0;
        this.percent = 0.0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UploadInfo)) {
            return false;
        }
        UploadInfo uploadInfo = (UploadInfo)obj;
        if (this.taskId != uploadInfo.taskId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fileKey, uploadInfo.fileKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.filePath, uploadInfo.filePath)) {
            return false;
        }
        if (this.type != uploadInfo.type) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and distinguishes 0.0 from -0.0, unlike ==.
        if (Double.compare(this.percent, uploadInfo.percent) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = (((Long.hashCode(this.taskId) * 31 + Objects.hashCode(this.fileKey)) * 31 + Objects.hashCode(this.filePath)) * 31 + this.type) * 31;
        return Double.hashCode(this.percent) + hash;
    }

    @Override
    public final String toString() {
        // percent is read once into a local, so the printed value comes from a single read even if
        // another thread updates it.
        double percent = this.percent;
        StringBuilder sb = new StringBuilder("UploadInfo(id=");
        sb.append(this.taskId);
        sb.append(", key=");
        sb.append(this.fileKey);
        sb.append(", path=");
        sb.append(this.filePath);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", precent=");
        sb.append(percent);
        sb.append(")");
        return sb.toString();
    }
}
