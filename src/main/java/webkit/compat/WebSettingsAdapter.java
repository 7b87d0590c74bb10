package webkit.compat;

import android.webkit.WebSettings;

import androidx.webkit.internal.WebViewGlueCommunicator;
import androidx.webkit.internal.WebViewProviderFactory;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

public abstract class WebSettingsAdapter {
    /**
     * Converts the platform settings with the WebView factory's converter and casts the result to
     * WebSettingsBoundaryInterface before wrapping it.
     */
    public static androidx.webkit.internal.WebSettingsAdapter wrapSettings(WebSettings webSettings) {
        WebViewProviderFactory factory = WebViewGlueCommunicator.getFactory();
        return new androidx.webkit.internal.WebSettingsAdapter((WebSettingsBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebSettingsBoundaryInterface.class, factory.getWebkitToCompatConverter().convertSettings(webSettings)));
    }
}
