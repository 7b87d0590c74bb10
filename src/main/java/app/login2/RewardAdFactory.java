/*
 * Builds one of two objects for UserPointActivity on each invoke: index 0 gives a configured
 * RewardVideoAD, and any other index gives a new LoadingDialog. Nothing is cached here, so each
 * call returns a fresh instance.
 */
package app.login2;

import app.runtime.AppRuntimeState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.constants.LoadAdParams;

import java.util.HashMap;

import app.callback.NegativeFeedbackHandler;
import dialogs.LoadingDialog;

import ltd.finelink.chat.ui.member.point.UserPointActivity;

public final class RewardAdFactory extends Lambda implements Function0 {
    public final int index;
    public final UserPointActivity activity;

    public RewardAdFactory(UserPointActivity userPointActivity, int i) {
        super(0);
        this.index = i;
        this.activity = userPointActivity;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                UserPointActivity userPointActivity = this.activity;
                // The activity is passed as both the first and the third constructor argument.
                RewardVideoAD rewardVideoAD = new RewardVideoAD(userPointActivity, "YOUR_REWARD_VIDEO_POS_ID", userPointActivity, true);
                rewardVideoAD.setNegativeFeedbackListener(new NegativeFeedbackHandler(22));
                ServerSideVerificationOptions.Builder customData = new ServerSideVerificationOptions.Builder().setCustomData("IChat");
                // The verification options carry a fixed custom-data string and the current user
                // id as text, read when the ad is built.
                rewardVideoAD.setServerSideVerificationOptions(customData.setUserId(String.valueOf(AppRuntimeState.getUserId())).build());
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("custom_key", "reward_video");
                hashMap.put("staIn", "com.example.reader");
                LoadAdParams loadAdParams = new LoadAdParams();
                // The extra map is attached through LoadAdParams before the ad object is returned,
                // so it is set before any load.
                loadAdParams.setDevExtra(hashMap);
                rewardVideoAD.setLoadAdParams(loadAdParams);
                return rewardVideoAD;

            default:
                return new LoadingDialog(this.activity);
        }
    }
}
