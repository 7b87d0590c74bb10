package ui.character;

/**
 * Both modes behave the same: they call d on the fragment's adapter. The string argument is not
 * used beyond n3.c_2.l.
 */
public final class RefreshCallback extends p7.l_2 implements o7.k_2 {

    public final int mode;

    public final CharacterListFragment fragment;

    public RefreshCallback(CharacterListFragment fragment, int mode) {
        super(1);
        this.mode = mode;
        this.fragment = fragment;
    }

    public final void onRefresh(String str) {
        int mode = this.mode;

        CharacterListFragment fragment = this.fragment;
        switch (mode) {
            case 0 -> {
                n3.c_2.l(str, "it");
                // Reading delegatedProperties has no effect on the refresh.
                v7.q_2[] propertyArr = CharacterListFragment.delegatedProperties;
                fragment.getAdapter().d();
            }
            default -> {
                n3.c_2.l(str, "it");
                v7.q_2[] propertyArr2 = CharacterListFragment.delegatedProperties;
                fragment.getAdapter().d();
            }
        }
    }

    @Override
	public final Object invoke(Object value) {
        c7.p_2 unit = c7.p_2.a;
        switch (this.mode) {
            case 0 -> {
                onRefresh((String) value);
                return unit;
            }
            default -> {
                onRefresh((String) value);
                return unit;
            }
        }
    }
}
