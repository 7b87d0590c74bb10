/*
 * Immutable IME settings made of three boolean flags and an ImeMode, compared, hashed and printed
 * field by field. The constructor takes a bit mask: when bit 8 is set, the passed mode is ignored
 * and DISABLED is used. All three flags are set false whatever the mask holds.
 */
package ime;

import kotlin.jvm.internal.Intrinsics;


public final class ImeConfig {
    public static final ImeConfig DEFAULT;
    public final ImeMode imeMode;
    public final boolean passRomaji;
    public final boolean upcaseKatakana;
    public final boolean useObsoleteKana;

    static {
        // Mask 15 includes bit 8, so DEFAULT gets DISABLED despite the null mode. A null mode with
        // bit 8 clear would fail the non-null check.
        DEFAULT = new ImeConfig((ImeMode) null, 15);
        // Mask 7 leaves bit 8 clear, so the passed ENABLED is kept.
        new ImeConfig(ImeMode.ENABLED, 7);
    }

    public ImeConfig(ImeMode imeMode2, int i) {
        ImeMode imeMode3;
        if ((i & 8) != 0) {
            imeMode3 = ImeMode.DISABLED;
        } else {
            imeMode3 = imeMode2;
        }
        Intrinsics.checkNotNullParameter(imeMode3, "imeMode");
        this.useObsoleteKana = false;
        this.passRomaji = false;
        this.upcaseKatakana = false;
        this.imeMode = imeMode3;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImeConfig)) {
            return false;
        }
        ImeConfig imeConfig = (ImeConfig) obj;
        if (this.useObsoleteKana == imeConfig.useObsoleteKana && this.passRomaji == imeConfig.passRomaji && this.upcaseKatakana == imeConfig.upcaseKatakana && Intrinsics.areEqual(this.imeMode, imeConfig.imeMode)) {
            return true;
        }
        return false;
    }

    /**
     * Uses the usual 31-multiplier scheme. Each flag adds 1 or 0 in field order, then the mode's
     * hash is added. With all flags false, the result is just the mode's hash, since 0*31 stays 0.
     */
    public final int hashCode() {
        int i;
        int i2;
        int i3;
        boolean z = this.useObsoleteKana;
        int i4 = 0;
        if (z) {
            i = 1;
        } else {
            i = z ? 1 : 0;
        }
        int i5 = i * 31;
        boolean z2 = this.passRomaji;
        if (z2) {
            i2 = 1;
        } else {
            i2 = z2 ? 1 : 0;
        }
        int i6 = (i5 + i2) * 31;
        boolean z3 = this.upcaseKatakana;
        if (z3) {
            i3 = 1;
        } else {
            i3 = z3 ? 1 : 0;
        }
        int i7 = (i6 + i3) * 31;
        ImeMode imeMode2 = this.imeMode;
        if (imeMode2 != null) {
            i4 = imeMode2.hashCode();
        }
        return i7 + i4;
    }

    public final String toString() {
        return "Config(useObsoleteKana=" + this.useObsoleteKana + ", passRomaji=" + this.passRomaji + ", upcaseKatakana=" + this.upcaseKatakana + ", imeMode=" + this.imeMode + ")";
    }
}
