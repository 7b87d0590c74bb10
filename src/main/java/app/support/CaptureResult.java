/*
 * Immutable value pairing an optional request code with an optional image Uri, as returned by the
 * photo-capture contract; equality, hashing and the text form all use both fields and accept null
 * in either.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

public final class CaptureResult {

    public final Integer requestCode;
    public final Uri uri;

    public CaptureResult(Integer requestCode, Uri uri) {
        this.requestCode = requestCode;
        this.uri = uri;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CaptureResult)) {
            return false;
        }
        CaptureResult result = (CaptureResult) o;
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
        // Null fields hash as 0, so requestCode 5 with a null uri gives 5 * 31 + 0 = 155; equal
        // objects therefore always share a hash.
        int n = (num == null ? 0 : num.hashCode()) * 31;
        Uri uri = this.uri;
        return n + (uri != null ? uri.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Result(requestCode=" + this.requestCode + ", uri=" + this.uri + ")";
    }
}
