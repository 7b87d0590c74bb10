/*
 * Value record for a release: tag name, update log, download URL and file name, with equality,
 * hashing and text form over all four fields.
 */
package app.config;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateInfo {
    public final String tagName;
    public final String updateLog;
    public final String downloadUrl;
    public final String fileName;

    /**
     * Only downloadUrl is null-checked; tagName, updateLog and fileName may be null.
     */
    public UpdateInfo(String tagName, String updateLog, String downloadUrl, String fileName) {
        Intrinsics.checkNotNullParameter(downloadUrl, "downloadUrl");
        this.tagName = tagName;
        this.updateLog = updateLog;
        this.downloadUrl = downloadUrl;
        this.fileName = fileName;
    }

    @Override
    public final boolean equals(Object obj) {
        // Intrinsics.areEqual treats two nulls as equal, so instances whose null fields match
        // compare equal.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateInfo)) {
            return false;
        }
        UpdateInfo updateInfo = (UpdateInfo)obj;
        if (!Intrinsics.areEqual(this.tagName, updateInfo.tagName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.updateLog, updateInfo.updateLog)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.downloadUrl, updateInfo.downloadUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fileName, updateInfo.fileName)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Every field is hashed null-safely here, so hashCode accepts null tagName and
        // fileName.
        int combineHash = (((Objects.hashCode(this.tagName) * 31 + Objects.hashCode(this.updateLog)) * 31) + Objects.hashCode(this.downloadUrl)) * 31;
        // Example: with only downloadUrl set to "a", the other hashes are 0, giving ((0 * 31 + 0)
        // * 31 + 97) * 31 + 0 = 3007.
        return Objects.hashCode(this.fileName) + combineHash;
    }

    @Override
    public final String toString() {
        // Prints every field in declaration order; null fields appear as the text null.
        StringBuilder sb = new StringBuilder("UpdateInfo(tagName=");
        sb.append(this.tagName);
        sb.append(", updateLog=");
        sb.append(this.updateLog);
        sb.append(", downloadUrl=");
        sb.append(this.downloadUrl);
        sb.append(", fileName=");
        return sb.append(this.fileName).append(")").toString();
    }
}
