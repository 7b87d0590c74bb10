/*
 * Adapts a one-argument function call into setting a string value on an icon list preference.
 * invoke casts its argument to String, rejects null, and stores the value through
 * ListPreference.setValue. index picks a switch branch, but every branch does the same work, so
 * any index value behaves alike.
 */
package app.binding;

import kotlin.jvm.internal.Intrinsics;

import androidx.preference.ListPreference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ltd.finelink.chat.lib.prefs.IconListPreference;

public final class PreferenceValueSetter extends Lambda implements Function1 {
    public final int index;
    public final IconListPreference preference;

    public PreferenceValueSetter(IconListPreference iconListPreference, int i) {
        super(1);
        this.index = i;
        this.preference = iconListPreference;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                String it = (String) obj;
                Intrinsics.checkNotNullParameter(it, "value");
                ListPreference listPreference = this.preference;
                listPreference.setValue(it);
                // Unit is returned because Function1 must yield an object; callers get no result
                // from it.
                return Unit.INSTANCE;
            default:
                String it2 = (String) obj;
                Intrinsics.checkNotNullParameter(it2, "value");
                ListPreference listPreference2 = this.preference;
                listPreference2.setValue(it2);
                return Unit.INSTANCE;
        }
    }
}
