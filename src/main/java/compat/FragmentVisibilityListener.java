package compat;

import androidx.fragment.app.C_2;

/**
 * Paired pause and resume callbacks, each receiving a C_2 argument.
 */
public interface FragmentVisibilityListener {
    void onFragmentPaused(C_2 fragmentManager);

    void onFragmentResumed(C_2 fragmentManager);
}
