/*
 * Handles the clicks on UserPointActivity, with action choosing the button. Actions 0 and 8 open
 * an in-app web page. Actions 1 to 7 open a SpeakerAddDialog variant behind feature-download and
 * point checks. Any other value starts the reward-video flow, which is guarded by a deadline and a
 * count kept in DiskCache. Feature and user state come only from the current values of the
 * activity's view-model LiveData, so a click before they load does nothing.
 */
package app.login2;

import android.content.Intent;
import android.view.View;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

import app.context.AppContextKt;
import app.support.DiskCache;
import app.support.ToastUtil;
import app.tts.TtsSupport;
import app.util.AppUtils;
import app.utils.Alerts;
import dialogs.LoadingDialog;

import ltd.finelink.chat.data.entities.ExtFeature;
import ltd.finelink.chat.data.entities.UserInfo;
import ltd.finelink.chat.ui.browser.OfficialViewActivity;
import ltd.finelink.chat.ui.member.point.UserPointActivity;

public final class PointClickListener implements View.OnClickListener {
    public final int action;
    public final UserPointActivity activity;

    public PointClickListener(UserPointActivity userPointActivity, int i) {
        this.activity = userPointActivity;
        this.action = i;
    }

    @Override
    public final void onClick(View view) {
        // Title and message resource ids shared by every not-downloaded alert in actions 1 to 6.
        Integer messageRes = 2131886408;
        Integer titleRes = 2131886372;
        UserPointActivity userPointActivity;

        switch (action) {
            case 0:
                userPointActivity = activity;
                // Builds an explicit intent to OfficialViewActivity and puts the page URL, read
                // from a string resource, under the url extra.
                Intent intent2 = new Intent(userPointActivity, (Class<?>) OfficialViewActivity.class);
                intent2.addFlags(268435456);
                intent2.putExtra("url", userPointActivity.getString(2131886713));
                userPointActivity.startActivity(intent2);
                break;

            case 1:
                userPointActivity = this.activity;
                // Action 1 needs two features, loadingState and messageLiveData, and both must be
                // downloaded; a null value for either means the data has not loaded, and the click
                // is ignored.
                ExtFeature extFeature = userPointActivity.getViewModel().loadingState.getValue();
                if (extFeature != null) {
                    // getDownload decides the branch: true moves on to the message feature, and
                    // false goes straight to the alert for the loading feature.
                    if (extFeature.getDownload()) {
                        ExtFeature extFeature2 = userPointActivity.getViewModel().messageLiveData.getValue();
                        if (extFeature2 != null) {
                            if (extFeature2.getDownload()) {
                                UserInfo userInfo2 = userPointActivity.getViewModel().userLiveData.getValue();
                                if (userInfo2 != null) {
                                    // Exactly 10 points is enough, while 9 shows a toast instead.
                                    // If the user is still null, nothing happens.
                                    if (userInfo2.getPoint() >= 10) {
                                        AppUtils.showFragment(userPointActivity, new SpeakerAddDialog(0));
                                    } else {
                                        ToastUtil.show(userPointActivity, 2131886709);
                                    }
                                }
                            } else {
                                // Only the message feature is missing here: alert index 1 installs
                                // an OK button that opens that feature.
                                Alerts.alert(userPointActivity, titleRes, messageRes, new PointConfirmAction(userPointActivity, extFeature2, 1));
                            }
                        }
                    } else {
                        // The loading feature is missing: index 3 installs an OK button that opens
                        // it and then also opens the message feature if that one is still not
                        // downloaded.
                        Alerts.alert(userPointActivity, titleRes, messageRes, new PointConfirmAction(userPointActivity, extFeature, 3));
                    }
                }
                break;

            case 2:
                userPointActivity = this.activity;
                // Actions 2 to 6 follow one pattern with a single feature: if it is downloaded and
                // the user has at least 10 points, the dialog opens; otherwise an alert appears
                // whose odd index leads to a button that opens the feature. Here resultLiveData
                // pairs with dialog variant 3.
                ExtFeature pro4 = userPointActivity.getViewModel().resultLiveData.getValue();
                if (pro4 != null) {
                    if (pro4.getDownload()) {
                        UserInfo userInfo4 = userPointActivity.getViewModel().userLiveData.getValue();
                        if (userInfo4 != null) {
                            if (userInfo4.getPoint() >= 10) {
                                AppUtils.showFragment(userPointActivity, new SpeakerAddDialog(3));
                            } else {
                                ToastUtil.show(userPointActivity, 2131886709);
                            }
                        }
                    } else {
                        Alerts.alert(userPointActivity, titleRes, messageRes, new PointConfirmAction(userPointActivity, pro4, 5));
                    }
                }
                break;

            case 3:
                userPointActivity = this.activity;
                // pointsLiveData pairs with dialog variant 4 and alert index 7.
                ExtFeature extFeature3 = userPointActivity.getViewModel().pointsLiveData.getValue();
                if (extFeature3 != null) {
                    if (extFeature3.getDownload()) {
                        UserInfo userInfo3 = userPointActivity.getViewModel().userLiveData.getValue();
                        if (userInfo3 != null) {
                            if (userInfo3.getPoint() >= 10) {
                                AppUtils.showFragment(userPointActivity, new SpeakerAddDialog(4));
                            } else {
                                ToastUtil.show(userPointActivity, 2131886709);
                            }
                        }
                    } else {
                        Alerts.alert(userPointActivity, titleRes, messageRes, new PointConfirmAction(userPointActivity, extFeature3, 7));
                    }
                }
                break;

            case 4:
                userPointActivity = this.activity;
                // balanceLiveData pairs with dialog variant 10 and alert index 9.
                final ExtFeature extFeature4 = userPointActivity.getViewModel().balanceLiveData.getValue();
                if (extFeature4 != null) {
                    if (extFeature4.getDownload()) {
                        UserInfo userInfo4 = userPointActivity.getViewModel().userLiveData.getValue();
                        if (userInfo4 != null) {
                            if (userInfo4.getPoint() >= 10) {
                                AppUtils.showFragment(userPointActivity, new SpeakerAddDialog(10));
                            } else {
                                ToastUtil.show(userPointActivity, 2131886709);
                            }
                        }
                    } else {
                        Alerts.alert(userPointActivity, titleRes, messageRes, new PointConfirmAction(userPointActivity, extFeature4, 9));
                    }
                }
                break;

            case 5:
                userPointActivity = this.activity;
                // tokenLiveData pairs with dialog variant 5 and alert index 11.
                ExtFeature extFeature8 = userPointActivity.getViewModel().tokenLiveData.getValue();
                if (extFeature8 != null) {
                    if (extFeature8.getDownload()) {
                        UserInfo userInfo5 = userPointActivity.getViewModel().userLiveData.getValue();
                        if (userInfo5 != null) {
                            if (userInfo5.getPoint() >= 10) {
                                AppUtils.showFragment(userPointActivity, new SpeakerAddDialog(5));
                            } else {
                                ToastUtil.show(userPointActivity, 2131886709);
                            }
                        }
                    } else {
                        Alerts.alert(userPointActivity, titleRes, messageRes, new PointConfirmAction(userPointActivity, extFeature8, 11));
                    }
                }
                break;

            case 6:
                userPointActivity = this.activity;
                // Reads tokenLiveData as action 5 does, but opens dialog variant 9 and uses alert
                // index 13.
                ExtFeature extFeature5 = userPointActivity.getViewModel().tokenLiveData.getValue();
                if (extFeature5 != null) {
                    if (extFeature5.getDownload()) {
                        UserInfo userInfo6 = userPointActivity.getViewModel().userLiveData.getValue();
                        if (userInfo6 != null) {
                            if (userInfo6.getPoint() >= 10) {
                                AppUtils.showFragment(userPointActivity, new SpeakerAddDialog(9));
                            } else {
                                ToastUtil.show(userPointActivity, 2131886709);
                            }
                        }
                    } else {
                        Alerts.alert(userPointActivity, titleRes, messageRes, new PointConfirmAction(userPointActivity, extFeature5, 13));
                    }
                }
                break;

            case 7:
                userPointActivity = this.activity;
                // No feature or point check here; the only gate is that a speaker encoder
                // directory is found, and otherwise a toast is shown.
                if (TtsSupport.findSpeakerEncoderDir() == null) {
                    ToastUtil.show(AppContextKt.getAppContext(), "本地未下载 Qwen3-TTS 模型，无法编码声线");
                } else {
                    AppUtils.showFragment(userPointActivity, new SpeakerAddDialog(11));
                }
                break;

            case 8:
                userPointActivity = this.activity;
                Intent intent = new Intent(userPointActivity, (Class<?>) OfficialViewActivity.class);
                intent.addFlags(268435456);
                intent.putExtra("url", userPointActivity.getString(2131886711));
                userPointActivity.startActivity(intent);
                break;

            default:
                userPointActivity = this.activity;

                // Any action value from 9 upward reaches this branch.
                DiskCache diskCache = DiskCache.get();
                // rewardTimeKey holds a deadline in epoch milliseconds; when it is absent, no
                // cooldown is active and the ad loads at once.
                String rewardTimeKey = userPointActivity.rewardTimeKey;
                Object object = diskCache.readObject(rewardTimeKey);
                if (object != null) {
                    // Integer division truncates toward zero: a deadline 150000 ms ahead gives 2
                    // minutes, while one 30000 ms ahead gives 0 and counts as expired. The stored
                    // object must be a Long, or the cast throws.
                    long minutesLeft = ((Long) object - System.currentTimeMillis()) / 60000;

                    boolean shouldReloadAd;

                    if (minutesLeft > 0L) {
                        // Within cooldown, just show toast
                        ToastUtil.show(userPointActivity,
                            userPointActivity.getString(2131886115, String.valueOf(minutesLeft)));
                        shouldReloadAd = false;
                    } else {
                        // Time expired, clear and reload
                        DiskCache.get().remove(rewardTimeKey);
                        shouldReloadAd = true;
                    }

                    // Check the reward count
                    DiskCache countCache = DiskCache.get();
                    String rewardCountKey = userPointActivity.rewardCountKey;
                    Object countObj = countCache.readObject(rewardCountKey);
                    // Reaching 10 rewards sets a new deadline 1800000 ms (30 minutes) after the
                    // time from tomorrowMidnight, resets the count, and cancels any reload decided
                    // above. This check runs only on this branch, where a deadline was stored.
                    if (countObj != null && ((Integer) countObj).intValue() >= 10) {
                        DiskCache writeCache = DiskCache.get();
                        writeCache.writeNumber(rewardTimeKey,
                            UserPointActivity.tomorrowMidnight().getTime() + 1800000, -1);
                        DiskCache.get().remove(rewardCountKey);
                        shouldReloadAd = false;
                    }

                    // During the cooldown no ad is loaded. The loading dialog is shown only when
                    // an ad load starts.
                    if (shouldReloadAd) {
                        userPointActivity.getRewardVideoAd().loadAD();
                        userPointActivity.getLoadingDialog().show();
                    }
                } else {
                    // No deadline is stored, so the count is not consulted and the ad loads
                    // directly.
                    userPointActivity.getRewardVideoAd().loadAD();
                    userPointActivity.getLoadingDialog().show();
                }
                break;
        }
    }
}
