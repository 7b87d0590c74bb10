package app.browser.upload;

import o7.k_2;

import p7.l_2;

public final class RawPrefixer extends l_2 implements k_2 {
    /**
     * Shared one-argument instance; it holds no state.
     */
    public static final RawPrefixer INSTANCE = new RawPrefixer(1);

    public RawPrefixer(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object value) {
        String text = (String)value;
        n3.c_2.l(text, "it");
        // For example, "List" becomes "(raw) List".
        return "(raw) " + text;
    }
}
