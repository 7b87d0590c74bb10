/*
 * Supplies two fragment actions as no-argument functions, chosen by $r8$classId. Id 0 returns a
 * value built from the fragment's c0(). Any other id runs after a save: it shows a fixed toast,
 * posts the view model's modelId on the "upStoreModel" LiveEventBus channel, and then calls k0().
 */
package app.download;

import app.support.ToastUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

public final class TtsFragmentAction extends p7.l_2 implements o7.a_2 {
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
                return new I1.q_2(speakerEditFragment.c0()).a();
            default:
                ToastUtil.showFragmentToast(speakerEditFragment, "保存成功");
                v7.q_2[] kPropertyArr = SpeakerEditFragment.$$delegatedProperties;
                Long l = speakerEditFragment.getViewModel().modelId;
                LiveEventBus.get("upStoreModel").post(l);
                speakerEditFragment.k0();
                return c7.p_2.a;
        }
    }
}
