package webkit.compat;

import R2.n_2;
import R2.q_2;

import S0.k_2;

import android.webkit.WebSettings;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public abstract class WebSettingsAdapter {
    /**
     * Converts the platform settings with the converter held by n_2.a and casts the result to
     * WebSettingsBoundaryInterface before wrapping it.
     */
    public static k_2 wrapSettings(WebSettings webSettings) {
        q_2 multiModeDelegate = n_2.a;
        return new k_2((WebSettingsBoundaryInterface) Va.a_2.b(WebSettingsBoundaryInterface.class, ((WebkitToCompatConverterBoundaryInterface) multiModeDelegate.b).convertSettings(webSettings)), 29);
    }
}
