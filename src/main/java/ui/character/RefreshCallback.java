/*
 * A Function1 callback that refreshes the list. invoke casts its argument to String and hands it
 * to onRefresh, which null-checks it and calls notifyDataSetChanged on the fragment's adapter.
 */
package ui.character;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

/**
 * Both modes behave the same: they call d on the fragment's adapter. The string argument is not
 * used beyond Intrinsics.checkNotNullParameter.
 */
public final class RefreshCallback extends Lambda implements Function1 {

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
                Intrinsics.checkNotNullParameter(str, "it");
                // notifyDataSetChanged rebinds rows with no payloads, so CharacterAdapter.bindItem
                // performs a full bind for each row.
                fragment.getAdapter().notifyDataSetChanged();
            }
            default -> {
                Intrinsics.checkNotNullParameter(str, "it");
                fragment.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
	public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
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
