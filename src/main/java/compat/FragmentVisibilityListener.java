package compat;

import androidx.fragment.app.FragmentManager;

/**
 * Paired pause and resume callbacks, each receiving a FragmentManager argument.
 */
public interface FragmentVisibilityListener {
    void onFragmentPaused(FragmentManager fragmentManager);

    void onFragmentResumed(FragmentManager fragmentManager);
}
