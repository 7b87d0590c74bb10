/*
 * Captures the configuration of the system Resources once, at class initialization, and exposes it
 * as a static; it comes from system-level resources, not from an app context.
 */
package app.support;

import android.content.res.Configuration;
import android.content.res.Resources;

import kotlin.jvm.internal.Intrinsics;

public abstract class SystemConfigHolder {

    public static final Configuration SYSTEM_CONFIGURATION;

    static {
        Configuration configuration = Resources.getSystem().getConfiguration();
        Intrinsics.checkNotNullExpressionValue(configuration, "getConfiguration(...)");
        SYSTEM_CONFIGURATION = configuration;
    }

}
