/*
 * Supplies lazily built parts of a StoreFragment chosen by kind: kind 0 creates a TabPagerAdapter
 * on the fragment's child fragment manager, and any other kind looks up the TabLayout inside the
 * fragment's bound root view.
 */
package app.download;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

public final class LazyTabsProvider extends Lambda implements Function0 {
    public final int kind;
    public final StoreFragment host;

    public LazyTabsProvider(StoreFragment storeFragment, int kind) {
        super(0);
        this.kind = kind;
        this.host = storeFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // The child manager ties the page fragments to the host fragment instead of to the
                // activity.
                FragmentManager q = this.host.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(q, "getChildFragmentManager(...)");
                return new TabPagerAdapter(this.host, q);
            }
            default: {
                return (TabLayout) this.host.getBinding().root.findViewById(2131297220);
            }
        }
    }
}
