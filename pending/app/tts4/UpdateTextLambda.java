package app.tts4;

import android.widget.TextView;

import app.coroutine.AppUtils;

/**
 * Action 0 receives a status message string, and any other action receives the item count as an
 * Integer.
 */
public final class UpdateTextLambda extends p7.l_2 implements o7.k_2 {
    public final int action;
    public final Live2dListFragment fragment;

    public UpdateTextLambda(Live2dListFragment live2dListFragment, int action) {
        super(1);
        this.action = action;
        this.fragment = live2dListFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        c7.p_2 unit = c7.p_2.a;
        int action = this.action;
        Live2dListFragment live2dListFragment = this.fragment;
        switch (action) {
            case 0:
                String it = (String) obj;
                v7.q_2[] kPropertyArr = Live2dListFragment.$$delegatedProperties;
                // The loading view is hidden in both branches before any result is shown.
                live2dListFragment.getBinding().loadingView.hide();
                TextView loadingText = live2dListFragment.getBinding().statusText;
                loadingText.setText(it);
                AppUtils.makeVisible(loadingText);
                return unit;
            default:
                Integer it2 = (Integer) obj;
                v7.q_2[] kPropertyArr2 = Live2dListFragment.$$delegatedProperties;
                live2dListFragment.getBinding().loadingView.hide();
                n3.c_2.i(it2);
                // A count of zero or less shows the empty-list text instead of filling the
                // adapter.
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
