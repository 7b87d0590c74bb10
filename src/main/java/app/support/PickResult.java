/*
 * Immutable value pairing an optional request code with an optional picked-image Uri, produced by
 * the image-picking contract; equals, hashCode and toString all cover both fields and accept null
 * in either.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

public final class PickResult {

    public final Integer requestCode;
    public final Uri uri;

    public PickResult(Integer requestCode, Uri uri) {
        this.requestCode = requestCode;
        this.uri = uri;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PickResult)) {
            return false;
        }
        PickResult result = (PickResult) o;
        if (!Intrinsics.areEqual(this.requestCode, result.requestCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.uri, result.uri)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Integer num = this.requestCode;
        // The request code is weighted by 31 and the uri hash is added, with nulls counting as 0:
        // requestCode 2 with a null uri hashes to 62.
        int n = (num == null ? 0 : num.hashCode()) * 31;
        Uri uri = this.uri;
        return n + (uri != null ? uri.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Result(requestCode=" + this.requestCode + ", uri=" + this.uri + ")";
    }
}
