/*
 * Receives a data URL from page JavaScript, keeps only the part after the first comma,
 * Base64-decodes it into a string and passes it to CharacterHostFragment.importShareCode on the
 * activity's UI thread. The script that DownloadStarter injects for blob URLs calls this as
 * window.java.down.
 */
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

    /**
     * JavaScript interface methods are called on a WebView background thread, which is why the
     * import is posted with runOnUiThread.
     */
    @JavascriptInterface
    public final void down(String base64data) {
        if (base64data != null) {
            // skip the data URL header
            String strSubstring = base64data.substring(base64data.indexOf(',') + 1);
            base64data = strSubstring;
        }
        String decoded = new String(Base64.decode(base64data, Base64.DEFAULT));
        this.activity.runOnUiThread(() -> app.download.CharacterHostFragment.importShareCode(this.activity, decoded));
    }
}
