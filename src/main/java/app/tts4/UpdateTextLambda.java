/*
 * Reacts to values for Live2dListFragment, picking its branch by the action code fixed at
 * construction: code 0 takes a String and shows it as the status text, and any other code takes an
 * Integer count. Both branches hide the loading view first.
 */
package app.tts4;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

import android.widget.TextView;

import app.coroutine.AppUtils;

public final class UpdateTextLambda extends Lambda implements Function1 {
    public final int action;
    public final Live2dListFragment fragment;

    public UpdateTextLambda(Live2dListFragment live2dListFragment, int action) {
        super(1);
        this.action = action;
        this.fragment = live2dListFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int action = this.action;
        Live2dListFragment live2dListFragment = this.fragment;
        switch (action) {
            case 0:
                String it = (String) obj;
                KProperty[] kPropertyArr = Live2dListFragment.$$delegatedProperties;
                live2dListFragment.getBinding().loadingView.hide();
                TextView loadingText = live2dListFragment.getBinding().statusText;
                loadingText.setText(it);
                AppUtils.makeVisible(loadingText);
                return unit;
            default:
                Integer it2 = (Integer) obj;
                KProperty[] kPropertyArr2 = Live2dListFragment.$$delegatedProperties;
                live2dListFragment.getBinding().loadingView.hide();
                Intrinsics.checkNotNull(it2);
                // A positive count hands the view model's items to the adapter and refreshes the
                // footer; zero or a negative count instead shows a fixed string resource in the
                // status text. Example: 3 fills the list and 0 shows the status message. A null
                // count fails the check above.
                if (it2.intValue() > 0) {
                    ((Live2dModelAdapter) live2dListFragment.adapter$delegate.getValue()).setItems(live2dListFragment.getViewModel().items);
                    live2dListFragment.updateFooter();
                } else {
                    TextView statusText = live2dListFragment.getBinding().statusText;
                    statusText.setText(2131887035);
                    AppUtils.makeVisible(statusText);
                }
                return unit;
        }
    }
}
