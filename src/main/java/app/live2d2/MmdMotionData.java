package app.live2d2;

import app.flow.HashUtils;
import app.util.CommonUtils;
import app.ui.SpinnerOption;
import kotlin.jvm.internal.Intrinsics;

/**
 * A holder for an MMD motion entry: a spinner option, a type and an optional name. Its equality
 * compares all three fields, and its hashCode needs motion to be non-null.
 */
public final class MmdMotionData {
    public SpinnerOption motion;
    public String name;
    public int type;

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MmdMotionData)) {
            return false;
        }

        MmdMotionData mmdMotionData = (MmdMotionData) obj;
        SpinnerOption spinnerOption = mmdMotionData.motion;
        if (!Intrinsics.areEqual(this.motion, spinnerOption) || this.type != mmdMotionData.type || !Intrinsics.areEqual(this.name, mmdMotionData.name)) {
            return false;
        }

        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {

        // The type is mixed with 31 times the motion's hash through CommonUtils.mixHash, then the
        // name's hash is added, or 0 when name is null.
        int iD = CommonUtils.mixHash(this.type, this.motion.hashCode() * 31, 31);
        String str = this.name;
        return iD + (str == null ? 0 : str.hashCode());
    }

    @Override // java.lang.Object
    public final String toString() {

        // The output is the text MMDMotionData(motion=…, type=…, name=…).
        return HashUtils.join(new StringBuilder("MMDMotionData(motion=").append(this.motion).append(", type=").append(this.type)
                .append(", name="), this.name, ")");
    }
}
