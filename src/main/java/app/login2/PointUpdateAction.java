/*
 * Observer callbacks for UserPointActivity, with index choosing what an emitted value updates.
 * Index 0 copies a changed feature into the matching loadingState or resultLiveData, 1 starts
 * login, and 2 shows the user's points. Index 3 and up refresh a feature's download state and tick
 * the matching status icon once it is downloaded. Only index 2 expects a UserInfo; the feature
 * indices expect an ExtFeature, and index 1 ignores its argument.
 */
package app.login2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import android.widget.LinearLayout;

import app.context.AppContextKt;
import app.coroutine.AppUtils;
import ui.binding.PlayerControlBinding;

import ltd.finelink.chat.data.entities.ExtFeature;
import ltd.finelink.chat.data.entities.UserInfo;
import ltd.finelink.chat.ui.member.point.UserPointActivity;

public final class PointUpdateAction extends Lambda implements Function1 {
    public final int index;
    public final UserPointActivity activity;

    public PointUpdateAction(UserPointActivity userPointActivity, int i) {
        super(1);
        this.index = i;
        this.activity = userPointActivity;
    }

    public final void updateFeature(ExtFeature extFeature) {
        switch (index) {
            case 0:
                ExtFeature value = activity.getViewModel().loadingState.getValue();
                // Matching is by id, so only a LiveData already holding the same feature is
                // replaced; when neither holds it, or its value is still null, nothing is posted.
                if (value != null && value.getId() == extFeature.getId()) {
                    activity.getViewModel().loadingState.postValue(extFeature);
                }
                // This is checked separately from loadingState, so a feature whose id matches both
                // is posted to both.
                ExtFeature value2 = activity.getViewModel().resultLiveData.getValue();
                if (value2 != null && value2.getId() == extFeature.getId()) {
                    activity.getViewModel().resultLiveData.postValue(extFeature);
                }
                break;
            case 3:
                // Index 3 only updates the download state and sets no icon.
                UserPointActivity.updateDownloadState(activity, extFeature);
                break;
            case 4:
                UserPointActivity.updateDownloadState(activity, extFeature);
                // The icon is set only when the feature is downloaded; a not-downloaded value
                // leaves the previous icon in place.
                if (extFeature.getDownload()) {
                    activity.getBinding().ivResultState.setImageDrawable(AppContextKt.getAppContext().getDrawable(2131230895));
                    break;
                }
                break;
            case 5:
                UserPointActivity.updateDownloadState(activity, extFeature);
                if (extFeature.getDownload()) {
                    activity.getBinding().ivMessageState.setImageDrawable(AppContextKt.getAppContext().getDrawable(2131230895));
                    break;
                }
                break;
            case 6:
                UserPointActivity.updateDownloadState(activity, extFeature);
                if (extFeature.getDownload()) {
                    activity.getBinding().ivPointsState.setImageDrawable(AppContextKt.getAppContext().getDrawable(2131230895));
                    break;
                }
                break;
            case 7:
                UserPointActivity.updateDownloadState(activity, extFeature);
                if (extFeature.getDownload()) {
                    activity.getBinding().ivBalanceState.setImageDrawable(AppContextKt.getAppContext().getDrawable(2131230895));
                    break;
                }
                break;
            // Index 8 and above update both token icons. Indices 1 and 2 would also reach here,
            // but invoke never passes them to updateFeature.
            default:
                UserPointActivity.updateDownloadState(activity, extFeature);
                if (extFeature.getDownload()) {
                    activity.getBinding().ivTokenState.setImageDrawable(AppContextKt.getAppContext().getDrawable(2131230895));
                    activity.getBinding().ivTokenSecondState.setImageDrawable(AppContextKt.getAppContext().getDrawable(2131230895));
                    break;
                }
                break;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (index) {
            case 0:
                updateFeature((ExtFeature) obj);
                return unit;
            case 1:
                // The argument is ignored; login starts with a string resource as its input.
                activity.getViewModel().startLogin(activity.getString(2131886814));
                return unit;
            case 2:
                // A null value makes getPoint throw.
                UserInfo it = (UserInfo) obj;
                PlayerControlBinding binding = activity.getBinding();
                // Points are shown as a decimal string, and the info row becomes visible only
                // after user data arrives.
                binding.tvPoint.setText(String.valueOf(it.getPoint()));
                LinearLayout linearLayout = binding.llInfo;
                AppUtils.makeVisible(linearLayout);
                return unit;
            case 3:
                updateFeature((ExtFeature) obj);
                return unit;
            case 4:
                updateFeature((ExtFeature) obj);
                return unit;
            case 5:
                updateFeature((ExtFeature) obj);
                return unit;
            case 6:
                updateFeature((ExtFeature) obj);
                return unit;
            case 7:
                updateFeature((ExtFeature) obj);
                return unit;
            default:
                updateFeature((ExtFeature) obj);
                return unit;
        }
    }
}
