package app.grant;

/**
 * Shared back-press body that takes no action and returns c7.p_2.a.
 */
public final class BackPressCallback extends p7.l_2 implements o7.k_2 {
    public static final BackPressCallback instance = new BackPressCallback(1);

    @Override
    public final Object invoke(Object obj) {
        n3.c_2.l((b.s_2) obj, "$this$addCallback");
        return c7.p_2.a;
    }

    public BackPressCallback(int i) {
        super(i);
    }
}
