package app.browser;

import app.coroutines.BlockHolder;

import android.webkit.JavascriptInterface;

import android.util.Base64;
import app.coroutines.JobOwner;
import app.tts4.Live2dListFragment;
import app.tts4.LlmListFragment;
import app.tts4.ModelDownloadFragment;
import app.tts4.TtsPickerDialog;
import app.ui.BaseViewModel;
import app.util.AppUtils;
import ltd.finelink.chat.ui.browser.OfficialViewActivity;

public final class BlobDownloadBridge {
    public final OfficialViewActivity activity;

    public BlobDownloadBridge(OfficialViewActivity officialViewActivity) {
        this.activity = officialViewActivity;
    }

    @JavascriptInterface
    public final void down(String base64data) {
        if (base64data != null) {
            // skip the data URL header
            String strSubstring = base64data.substring(23);
            base64data = strSubstring;
        }
        String decoded = new String(Base64.decode(base64data, Base64.DEFAULT));
        // the payload prefix selects what to open
        boolean startsWithIrm = kotlin.text.StringsKt.startsWith(decoded, "IRM:", false);
        OfficialViewActivity officialViewActivity = this.activity;
        if (startsWithIrm) {
            AppUtils.showDialog(officialViewActivity, new TtsPickerDialog(OfficialViewActivity.extractPayload(officialViewActivity, decoded)));
        } else if (kotlin.text.StringsKt.startsWith(decoded, "IRV:", false)) {
            AppUtils.showDialog(officialViewActivity, new ModelDownloadFragment(OfficialViewActivity.extractPayload(officialViewActivity, decoded)));
        } else if (kotlin.text.StringsKt.startsWith(decoded, "IRL:", false)) {
            AppUtils.showDialog(officialViewActivity, new LlmListFragment(OfficialViewActivity.extractPayload(officialViewActivity, decoded)));
        } else if (kotlin.text.StringsKt.startsWith(decoded, "IRC:", false)) {
            AppUtils.showDialog(officialViewActivity, new Live2dListFragment(OfficialViewActivity.extractPayload(officialViewActivity, decoded)));
        } else if (kotlin.text.StringsKt.startsWith(decoded, "ICC:", false)) {
            BrowserViewModel browserViewModel = officialViewActivity.getViewModel();
            String characterJson = OfficialViewActivity.extractPayload(officialViewActivity, decoded);
            JobOwner jobOwner = BaseViewModel.launchInViewModel(browserViewModel, null, (kotlin.jvm.functions.Function2) new app.download.AvatarDownloadJob(characterJson, null, null), 15);
            JobOwner.onSuccess(jobOwner, new SaveResultCoroutine(browserViewModel, null, 0));
            ErrorToastCoroutine errorToastCoroutine = new ErrorToastCoroutine(0, null);
            jobOwner.onError = new BlockHolder(jobOwner, null, errorToastCoroutine);
        }
    }
}
