/*
 * Adds nothing to BaseFragment; the layout id passes straight through.
 */
package app.ui;

public abstract class BaseMenuFragment extends BaseFragment {
    public BaseMenuFragment(int i) {
        super(i);
    }
}
