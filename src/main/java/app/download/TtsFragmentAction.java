package app.download;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

import app.support.ToastUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * $r8$classId 0 returns a() of a new I1.q_2 built from c0(). Other values show the save toast,
 * post modelId on "upStoreModel" and then call k0.
 */
public final class TtsFragmentAction extends Lambda implements Function0 {
    public final int $r8$classId;
    public final SpeakerEditFragment this$0;

    public TtsFragmentAction(SpeakerEditFragment speakerEditFragment, int i) {
        super(0);
        this.$r8$classId = i;
        this.this$0 = speakerEditFragment;
    }

    @Override
    public final Object invoke() {
        int i = this.$r8$classId;
        SpeakerEditFragment speakerEditFragment = this.this$0;
        switch (i) {
            case 0:
                return new androidx.media3.exoplayer.ExoPlayer.Builder(speakerEditFragment.requireContext()).build();
            default:
                ToastUtil.show(speakerEditFragment, "保存成功");
                KProperty[] kPropertyArr = SpeakerEditFragment.$$delegatedProperties;
                Long l = speakerEditFragment.getViewModel().speakerId;
                LiveEventBus.get("upStoreModel").post(l);
                speakerEditFragment.dismiss();
                return Unit.INSTANCE;
        }
    }
}
