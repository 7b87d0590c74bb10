/*
 * Value holder for two non-null strings and a list of rule ids, compared, hashed and printed over
 * all three fields.
 */
package app.config;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class Symbols {
    public final String first;
    public final String second;
    public final List ruleIds;

    public Symbols(String str1, String str2, List ruleIds) {
        Intrinsics.checkNotNullParameter(str1, "str1");
        Intrinsics.checkNotNullParameter(str2, "str2");
        this.first = str1;
        this.second = str2;
        this.ruleIds = ruleIds;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Symbols)) {
            return false;
        }
        Symbols asSymbols = (Symbols)obj;
        if (!Intrinsics.areEqual(this.first, asSymbols.first)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.second, asSymbols.second)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ruleIds, asSymbols.ruleIds)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields as (first * 31 + second) * 31 + ruleIds, with second hashed
        // null-safely. Example: "a", "b" and an empty list give (97 * 31 + 98) * 31 + 1 = 96256.
        int hash = this.first.hashCode() * 31;
        int combineHash = (hash + Objects.hashCode(this.second)) * 31;
        return this.ruleIds.hashCode() + combineHash;
    }

    @Override
    public final String toString() {
        return "Symbols(str1=" + this.first + ", str2=" + this.second + ", ruleIds=" + this.ruleIds + ")";
    }
}
