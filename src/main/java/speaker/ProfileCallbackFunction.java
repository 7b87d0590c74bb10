/*
 * Provides two shared callbacks, NO_OP_FIRST and NO_OP_SECOND, that accept a SpeakerProfile and do
 * nothing with it beyond a null check. Whatever kind an instance has, invoke casts the argument
 * and checks that it is non-null. A null argument therefore throws, and an argument of another
 * type fails the cast with ClassCastException.
 */
package speaker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ltd.finelink.chat.data.entities.SpeakerProfile;

// 不做任何处理的默认回调。
public final class ProfileCallbackFunction extends Lambda implements Function1 {
    /**
     * Shared instances; since they hold no state besides kind, one object can serve every caller.
     */
    public static final ProfileCallbackFunction NO_OP_FIRST = new ProfileCallbackFunction(0);
    public static final ProfileCallbackFunction NO_OP_SECOND = new ProfileCallbackFunction(1);
    public final int kind;

    public ProfileCallbackFunction(int kind) {
        super(1);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit result = Unit.INSTANCE;
        int kind = this.kind;
        // Both kinds run the same steps and return Unit.
        switch (kind) {
            case 0: {
                SpeakerProfile profile = (SpeakerProfile) obj;
                switch (kind) {
                    case 0:
                        Intrinsics.checkNotNullParameter(profile, "it");
                        break;
                    default:
                        Intrinsics.checkNotNullParameter(profile, "it");
                        break;
                }
                return result;
            }
            default: {
                SpeakerProfile profile = (SpeakerProfile) obj;
                switch (kind) {
                    case 0:
                        Intrinsics.checkNotNullParameter(profile, "it");
                        break;
                    default:
                        Intrinsics.checkNotNullParameter(profile, "it");
                        break;
                }
                return result;
            }
        }
    }
}
