/*
 * Singleton one-argument function that prefixes a string with "(raw) ", for example "List" becomes
 * "(raw) List".
 */
package app.browser.upload;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;



public final class RawPrefixer extends Lambda implements Function1 {
    public static final RawPrefixer INSTANCE = new RawPrefixer(1);

    public RawPrefixer(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object value) {
        String text = (String)value;
        // A null argument throws here instead of producing "(raw) null".
        Intrinsics.checkNotNullParameter(text, "it");
        return "(raw) " + text;
    }
}
