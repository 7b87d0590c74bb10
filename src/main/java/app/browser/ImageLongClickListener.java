/*
 * On a long press in the activity's WebView, checks whether the press hit an image. If it did, the
 * image URL is stored on the activity. The image is then either saved through the view model,
 * using the value cached in DiskCache under the activity's cacheKey, or the activity's save-image
 * launcher is opened when nothing is cached. The press is consumed only in the image case.
 */
package app.browser;

import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;

import app.launch.LaunchConfigurer;
import app.model.EngineEntry;
import app.support.DiskCache;
import ltd.finelink.chat.ui.browser.OfficialViewActivity;

public final class ImageLongClickListener implements View.OnLongClickListener {
    public final OfficialViewActivity activity;

    public ImageLongClickListener(OfficialViewActivity officialViewActivity) {
        this.activity = officialViewActivity;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        OfficialViewActivity officialViewActivity = this.activity;
        WebView.HitTestResult hitTestResult = officialViewActivity.getBinding().webView.getHitTestResult();
        // 5: image, 8: image inside a link
        if (hitTestResult.getType() == 5 || hitTestResult.getType() == 8) {
            String extra = hitTestResult.getExtra();
            if (extra != null) {
                officialViewActivity.imageUrl = extra;
                DiskCache diskCache = DiskCache.get();
                String key = officialViewActivity.cacheKey;
                String urlNo = diskCache.getString(key);
                // A null or empty cached value leads to the launcher; any non-empty value is
                // passed to saveImage together with the image URL.
                if (urlNo == null || urlNo.length() == 0) {
                    ArrayList entries = new ArrayList();
                    DiskCache cache = DiskCache.get();
                    String url = cache.getString(key);
                    if (url != null && url.length() != 0) {
                        entries.add(new EngineEntry(url, -1));
                    }
                    officialViewActivity.saveImageLauncher.launch(new LaunchConfigurer(entries, 1));
                } else {
                    officialViewActivity.getViewModel().saveImage(extra, urlNo);
                }
                return true;
            }
            return false;
        }
        return false;
    }
}
