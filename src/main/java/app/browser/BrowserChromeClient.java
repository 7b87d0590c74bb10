/*
 * Maps WebView chrome events onto OfficialViewActivity's binding. Fullscreen content swaps the
 * page layout for a custom view container and back. Load progress drives the progress bar. File
 * chooser requests go to the activity's launcher. The pending callbacks are kept in the activity's
 * customViewCallback and filePathCallback fields rather than here.
 */
package app.browser;

import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.coroutine.AppUtils;
import app.flow.LambdaDispatcher;
import ltd.finelink.chat.ui.browser.OfficialViewActivity;
import ltd.finelink.chat.ui.widget.anima.RefreshProgressBar;

public final class BrowserChromeClient extends WebChromeClient {
    public final OfficialViewActivity activity;

    public BrowserChromeClient(OfficialViewActivity officialViewActivity) {
        this.activity = officialViewActivity;
    }

    @Override // android.webkit.WebChromeClient
    public final void onHideCustomView() {
        OfficialViewActivity officialViewActivity = this.activity;
        // Undoes onShowCustomView: the custom view is removed, the page layout is shown again, and
        // -1 (SCREEN_ORIENTATION_UNSPECIFIED) drops the sensor orientation set when fullscreen
        // started.
        officialViewActivity.getBinding().customViewContainer.removeAllViews();
        ConstraintLayout llView = officialViewActivity.getBinding().llView;
        AppUtils.visible(llView);
        officialViewActivity.setRequestedOrientation(-1);
    }

    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        OfficialViewActivity officialViewActivity = this.activity;
        officialViewActivity.getBinding().progressBar.setDurProgress(newProgress);
        RefreshProgressBar progressBar = officialViewActivity.getBinding().progressBar;
        // The bar stays visible for any value below 100 and is hidden only when loading reaches
        // exactly 100.
        AppUtils.hideIf(progressBar, newProgress == 100);
    }

    @Override // android.webkit.WebChromeClient
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        OfficialViewActivity officialViewActivity = this.activity;
        // 4 is SCREEN_ORIENTATION_SENSOR, so fullscreen content can rotate freely; visibility 4 is
        // View.INVISIBLE, so the page layout keeps its space while hidden.
        officialViewActivity.setRequestedOrientation(4);
        ConstraintLayout llView = officialViewActivity.getBinding().llView;
        if (llView.getVisibility() != 4) {
            llView.setVisibility(4);
        }
        officialViewActivity.getBinding().customViewContainer.addView(view);
        officialViewActivity.customViewCallback = customViewCallback;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        OfficialViewActivity officialViewActivity = this.activity;
        // The callback is stored before the launcher starts, so the chooser result has somewhere
        // to go; returning true tells WebView that this callback will be used for the request.
        officialViewActivity.filePathCallback = valueCallback;
        officialViewActivity.fileChooserLauncher.launch(new LambdaDispatcher(fileChooserParams, 18));
        return true;
    }
}
