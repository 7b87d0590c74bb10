/*
 * Handles WebView download requests in two ways. A blob URL only resolves inside the page, so for
 * one of these it injects JavaScript that reads the blob as a data URL and hands it to
 * BlobDownloadBridge through window.java.down. Any other URL gets a guessed, URL-decoded file name
 * and is sent to StoreDownloadService with the action "start" and the extras "url" and "fileName".
 */
package app.browser;

import android.content.Intent;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import java.net.URLDecoder;

import ltd.finelink.chat.service.StoreDownloadService;
import ltd.finelink.chat.ui.browser.OfficialViewActivity;

public final class DownloadStarter implements DownloadListener {
    public final OfficialViewActivity activity;

    public DownloadStarter(OfficialViewActivity officialViewActivity) {
        this.activity = officialViewActivity;
    }

    @Override // android.webkit.DownloadListener
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        try {
            OfficialViewActivity officialViewActivity = this.activity;
            if (kotlin.text.StringsKt.startsWith(url, "blob", false)) {
                // The script repeats the GET inside the page, where the blob URL is valid. It
                // calls back only on status 200, after FileReader has finished; other statuses
                // produce no call.
                String js = "javascript:" + ("  var request = new XMLHttpRequest();        request.open('GET', '" + url + "', true);        request.setRequestHeader('Content-type', 'text/plain');        request.responseType = 'blob';        request.onload = function (e) {            if (this.status === 200) {                var blobFile = this.response;                var reader = new FileReader();                reader.readAsDataURL(blobFile);                reader.onloadend = function() {                var base64data = reader.result;                window.java.down(base64data);                }             }        };        request.send();");
                officialViewActivity.getBinding().webView.loadUrl(js);
                return;
            }
            String guessedFilename = URLUtil.guessFileName(url, contentDisposition, null);
            String downloadFilename;
            try {
                // Percent escapes are decoded, so "my%20file.zip" becomes "my file.zip"; a
                // malformed escape throws IllegalArgumentException and the guessed name is used as
                // it is.
                downloadFilename = URLDecoder.decode(guessedFilename, "UTF-8");
            } catch (IllegalArgumentException e) {
                downloadFilename = guessedFilename;
            }
            Intent intent = new Intent(officialViewActivity, StoreDownloadService.class);
            intent.setAction("start");
            intent.putExtra("url", url);
            intent.putExtra("fileName", downloadFilename);
            officialViewActivity.startService(intent);
        } catch (Throwable throwable) {
            // Any failure, checked or not, reaches the WebView caller unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
