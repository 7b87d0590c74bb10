package compat;

import androidx.fragment.app.C_2;

import backpress.BackPressCallback;

/**
 * Callbacks for a back-press callback being added and for attachment with a C_2 argument.
 */
public interface FragmentLifecycleListener {
    void onBackPressedCallbackAdded(BackPressCallback onBackPressedCallback);

    void onFragmentAttached(C_2 fragmentManager);
}
