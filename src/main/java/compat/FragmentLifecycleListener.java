package compat;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;

/**
 * Callbacks for a back-press callback being added and for attachment with a FragmentManager argument.
 */
public interface FragmentLifecycleListener {
    void onBackPressedCallbackAdded(OnBackPressedCallback onBackPressedCallback);

    void onFragmentAttached(FragmentManager fragmentManager);
}
