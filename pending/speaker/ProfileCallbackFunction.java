package speaker;

import ltd.finelink.chat.data.entities.SpeakerProfile;

// 不做任何处理的默认回调。
public final class ProfileCallbackFunction extends p7.l_2 implements o7.k_2 {
    /**
     * Shared instances for kinds 0 and 1. Both behave the same and ignore the profile.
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
        // Every branch ends the same way; kind only tells the instances apart. A non-null argument
        // that is not a SpeakerProfile makes the cast throw.
        c7.p_2 result = c7.p_2.a;
        int kind = this.kind;
        switch (kind) {
            case 0: {
                SpeakerProfile profile = (SpeakerProfile) obj;
                switch (kind) {
                    case 0:
                        n3.c_2.l(profile, "it");
                        break;
                    default:
                        n3.c_2.l(profile, "it");
                        break;
                }
                return result;
            }
            default: {
                SpeakerProfile profile = (SpeakerProfile) obj;
                switch (kind) {
                    case 0:
                        n3.c_2.l(profile, "it");
                        break;
                    default:
                        n3.c_2.l(profile, "it");
                        break;
                }
                return result;
            }
        }
    }
}
