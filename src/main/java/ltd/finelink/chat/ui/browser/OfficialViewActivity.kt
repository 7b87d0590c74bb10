/*
 * initViews sets the title from the "title" extra and installs the back handling. It then lets the
 * view model read the intent and calls initWebView once that is done. initWebView takes the url,
 * headers, token, expiry and optional html from the view model, sets the clients, settings and
 * cookies, and loads the page. The public fields carry state between the web view's callbacks and
 * the two pickers: filePathCallback and imageUrl are read when a picker returns. onDestroy tears
 * the web view down.
 */
package ltd.finelink.chat.ui.browser

import android.net.Uri
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import app.browser.BlobDownloadBridge
import app.browser.BrowserChromeClient
import app.browser.BrowserViewModel
import app.browser.DownloadStarter
import app.browser.ImageLongClickListener
import app.filebrowser.FilePickContract
import app.support.DiskCache
import app.ui.accentColor
import ltd.finelink.chat.base.VMBaseActivity
import ltd.finelink.chat.databinding.ActivityOfficialViewBinding
import app.theme.Theme as ThemeStyle

/**
 * The in-app browser: opens the intent's "url" (options after a comma as in AnalyzeUrl) with the
 * signed-in user's token in its cookies; the page's blob downloads reach the "java" bridge, other
 * downloads the store's download service, and a long press saves an image.
 */
class OfficialViewActivity :
    VMBaseActivity<ActivityOfficialViewBinding, BrowserViewModel>(ThemeStyle.Dark) {

    override val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityOfficialViewBinding.inflate(layoutInflater)
    }

    val viewModel by viewModels<BrowserViewModel>()

    @JvmField
    var customViewCallback: WebChromeClient.CustomViewCallback? = null

    @JvmField
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    @JvmField
    var imageUrl: String? = null

    @JvmField
    val cacheKey = "imagePath"

    @JvmField
    val fileChooserLauncher = registerForActivityResult(FilePickContract()) { result ->
        filePathCallback?.onReceiveValue(result.uri?.let { arrayOf(it) })
        filePathCallback = null
    }

    @JvmField
    val saveImageLauncher = registerForActivityResult(FilePickContract()) { result ->
        result.uri?.let { uri ->
            DiskCache.get().put(cacheKey, uri.toString())
            viewModel.saveImage(imageUrl, uri.toString())
        }
    }

    override fun initViews() {
        binding.titleBar.title = intent.getStringExtra("title")
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // A shown full-screen view is hidden first, then the history goes back, then the
                // activity closes.
                if (binding.customViewContainer.childCount > 0) {
                    customViewCallback?.onCustomViewHidden()
                } else if (binding.webView.canGoBack() && binding.webView.copyBackForwardList().size > 1) {
                    binding.webView.goBack()
                } else {
                    finish()
                }
            }
        })
        viewModel.initData(intent) { initWebView() }
    }

    private fun initWebView() {
        val url = viewModel.url
        val headers = viewModel.headers
        binding.titleBar.setFontColor(accentColor)
        binding.webView.webChromeClient = BrowserChromeClient(this)
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                // A title from the intent wins; the page's own title fills in only an empty one.
                if (binding.titleBar.title.isNullOrEmpty()) binding.titleBar.title = view.title
            }
        }
        val settings = binding.webView.settings
        // Compatibility mode lets a secure page load some insecure content instead of blocking all
        // of it.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        settings.domStorageEnabled = true
        settings.allowContentAccess = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.javaScriptEnabled = true
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        // A User-Agent in the headers also becomes the web view's own, so requests the page makes
        // later carry it too.
        headers["User-Agent"]?.let { settings.userAgentString = it }
        val cookieManager = CookieManager.getInstance()
        val token = viewModel.token
        if (token == null) {
            // A token cookie set by an earlier page is not sent again.
            cookieManager.setCookie(url, "Finelink-token=; Max-Age=0")
        } else {
            cookieManager.setCookie(url, "Finelink-token=$token")
        }
        // The expiry cookie is set only when the view model has an expiry; otherwise any earlier
        // expiry cookie is left as it is.
        viewModel.tokenExpiry?.let {
            cookieManager.setCookie(url, "Finelink-expiredTime=$it")
        }
        binding.webView.addJavascriptInterface(BlobDownloadBridge(this), "java")
        binding.webView.setOnLongClickListener(ImageLongClickListener(this))
        binding.webView.setDownloadListener(DownloadStarter(this))
        val html = viewModel.body
        // Given html is shown with url as its base and history entry, so its relative links
        // resolve against that url. Without html, url is fetched with the headers.
        if (!html.isNullOrEmpty()) {
            binding.webView.loadDataWithBaseURL(url, html, "text/html", "utf-8", url)
        } else {
            binding.webView.loadUrl(url, headers)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The web view is destroyed after super.onDestroy, releasing its resources once the
        // activity is gone.
        binding.webView.destroy()
    }
}
