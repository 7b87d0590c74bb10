package app.tts4;

import android.widget.TextView;

import app.coroutine.AppUtils;
import ltd.finelink.chat.R;

// 监听声音选择状态变化
public final class SpeakerStateObserver extends p7.l_2 implements o7.k_2 {
    public final ModelDownloadFragment fragment;
    /**
     * type 0 receives a status message. Any other value receives the speaker count.
     */
    public final int type;

    public SpeakerStateObserver(ModelDownloadFragment modelDownloadFragment, int i) {
        super(1);
        type = i;
        fragment = modelDownloadFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        c7.p_2 unit = c7.p_2.a;
        ModelDownloadFragment modelDownloadFragment = fragment;
        switch (type) {
            case 0:
                String str = (String) obj;
                v7.q_2[] kPropertyArr = ModelDownloadFragment.$$delegatedProperties;
                // Both branches hide the loading indicator first, so it does not stay up after a
                // result.
                modelDownloadFragment.getBinding().loading.hide();

                TextView textView = modelDownloadFragment.getBinding().statusText;
                textView.setText(str);
                AppUtils.makeVisible(textView);
                return unit;
            default:
                Integer num = (Integer) obj;
                v7.q_2[] kPropertyArr2 = ModelDownloadFragment.$$delegatedProperties;
                modelDownloadFragment.getBinding().loading.hide();

                n3.c_2.i(num);
                // A count of zero or below shows the empty message instead of the list.
                if (num.intValue() > 0) {
                    ((SpeakerAdapter) modelDownloadFragment.adapterLazy.getValue()).setItems(modelDownloadFragment.getSelection().speakers);
                    modelDownloadFragment.updateUi();
                } else {
                    TextView textView2 = modelDownloadFragment.getBinding().statusText;
                    textView2.setText(R.string.no_available_content);
                    AppUtils.makeVisible(textView2);
                }
                return unit;
        }
    }
}
