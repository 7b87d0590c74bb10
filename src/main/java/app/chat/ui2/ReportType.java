/*
 * Holds one report reason as a mutable name and a numeric id, with equality based on both fields.
 * Two instances are equal when their ids match and their names are equal or both null. hashCode
 * uses the same two fields.
 */
package app.chat.ui2;

import kotlin.jvm.internal.Intrinsics;

public final class ReportType {

    public String name;
    public int id;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReportType)) {
            return false;
        }
        ReportType reportType = (ReportType) other;
        return Intrinsics.areEqual(this.name, reportType.name) && this.id == reportType.id;
    }

    @Override
    public final int hashCode() {
        // Example: id 2 gives name.hashCode() * 31 + 2. A null name counts as 0.
        return Integer.hashCode(this.id) + ((this.name == null ? 0 : this.name.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return "ReportType(name=" + this.name + ", id=" + this.id + ")";
    }
}
