/*
 * Supplies theme configurations as a no-argument Kotlin function: invoke returns a new ArrayList
 * holding the configured list, or the value of ThemeConfigDefaults.defaultConfigs when no list is
 * set, so callers can modify the result without touching either source.
 */
package ltd.finelink.chat.help.config;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import themes.ThemeConfigDefaults;

import java.util.ArrayList;
import java.util.List;


public final class ThemeConfigsProvider extends Lambda implements Function0 {
    public static final ThemeConfigsProvider INSTANCE = new ThemeConfigsProvider(0);

    @Override
    public final Object invoke() {
        List configs = ThemeConfig.INSTANCE.getConfigs();
        // Fall back to the default configs when none are set
        if (configs == null) {
            configs = (List) ThemeConfigDefaults.defaultConfigs.getValue();
        }
        return new ArrayList(configs);
    }

    public ThemeConfigsProvider(int i) {
        super(i);
    }
}
