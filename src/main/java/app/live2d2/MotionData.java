package app.live2d2;

import app.flow.HashUtils;
import app.util.CommonUtils;
import ltd.finelink.chat.ui.store.live2d.Motion;
import kotlin.jvm.internal.Intrinsics;

/**
 * A holder for a Live2D motion candidate, the Motion plus a type and a name, which
 * ActivityActionHandler.applyMotion files into groups or expressions. Its equality covers all
 * three fields, and its hashCode needs motion to be non-null.
 */
public final class MotionData {
    public Motion motion;
    public String name;
    public int type;

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MotionData)) {
            return false;
        }
        MotionData motionData = (MotionData) obj;
        Motion motion = motionData.motion;
        if (!Intrinsics.areEqual(this.motion, motion) || this.type != motionData.type || !Intrinsics.areEqual(this.name, motionData.name)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {

        // The type is combined with 31 times the motion's hash through CommonUtils.mixHash, and
        // the name's hash is added, or 0 when name is null.
        int iD = CommonUtils.mixHash(this.type, this.motion.hashCode() * 31, 31);
        String str = this.name;
        return iD + (str == null ? 0 : str.hashCode());
    }

    @Override // java.lang.Object
    public final String toString() {

        // The output is the text MotionData(motion=…, type=…, name=…).
        return HashUtils.join(new StringBuilder("MotionData(motion=").append(this.motion).append(", type=").append(this.type)
                .append(", name="), this.name, ")");
    }
}
