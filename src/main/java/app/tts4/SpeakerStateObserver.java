/*
 * A Function1 observer for ModelDownloadFragment with two forms: type 0 takes a message string,
 * and any other type takes a speaker count. Both first hide the loading indicator. They then show
 * either the message, the speaker list or a no-content notice in the status text.
 */
package app.tts4;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

import android.widget.TextView;

import app.coroutine.AppUtils;
import ltd.finelink.chat.R;

// 监听声音选择状态变化
public final class SpeakerStateObserver extends Lambda implements Function1 {
    public final ModelDownloadFragment fragment;
    public final int type;

    public SpeakerStateObserver(ModelDownloadFragment modelDownloadFragment, int i) {
        super(1);
        type = i;
        fragment = modelDownloadFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        ModelDownloadFragment modelDownloadFragment = fragment;
        switch (type) {
            case 0:
                String str = (String) obj;
                KProperty[] kPropertyArr = ModelDownloadFragment.$$delegatedProperties;
                modelDownloadFragment.getBinding().loading.hide();

                TextView textView = modelDownloadFragment.getBinding().statusText;
                // The message replaces any earlier status text before the view is shown.
                textView.setText(str);
                AppUtils.makeVisible(textView);
                return unit;
            default:
                Integer num = (Integer) obj;
                KProperty[] kPropertyArr2 = ModelDownloadFragment.$$delegatedProperties;
                modelDownloadFragment.getBinding().loading.hide();

                // A null count fails this check; a count of 0 or less shows the no-content text
                // instead of the list.
                Intrinsics.checkNotNull(num);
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
