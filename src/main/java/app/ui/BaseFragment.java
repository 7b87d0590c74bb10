/*
 * Base for screen fragments. onViewCreated refreshes the title bar, runs the onAppReady hook, then
 * hands the view to setupViews. The title bar is refreshed again on multi-window and configuration
 * changes. bindToolbar connects a toolbar menu to the onMenuCreated and onMenuItemSelected hooks.
 * checkDownloadEnabled runs an action only when the system download provider is not disabled, and
 * otherwise shows an alert built by OpenDownloadSettingsAlert.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import app.utils.Alerts;

import app.util.DialogExtensionsKt;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import ltd.finelink.chat.R;
import ltd.finelink.chat.base.BaseActivity;
import ltd.finelink.chat.ui.widget.TitleBar;

import kotlin.jvm.functions.Function0;

public abstract class BaseFragment extends Fragment {
    public BaseFragment(int i) {
        super(i);
    }

    public final void checkDownloadEnabled(Function0 storeActionLambda) {
        // getApplicationEnabledSetting throws IllegalArgumentException when the package is not
        // installed; in that case the setting is treated as the default and the action runs.
        int enabledSetting;
        try {
            enabledSetting = requireContext().getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
        } catch (IllegalArgumentException e) {
            enabledSetting = PackageManager.COMPONENT_ENABLED_STATE_DEFAULT;
        }
        // 2, 3 and 4 are the disabled states of the download provider
        if (enabledSetting == 2 || enabledSetting == 3 || enabledSetting == 4) {
            // Id 1 makes the lambda configure the alert with an ok button that opens the download
            // provider's settings. The passed action is not run on this path.
            Alerts.alert(requireActivity(), Integer.valueOf(R.string.download_server_disable_title), Integer.valueOf(R.string.download_server_disable_content), new OpenDownloadSettingsAlert(this, 1));
        } else {
            storeActionLambda.invoke();
        }
    }

    /**
     * Empty hook, called in onViewCreated after the title bar update and before setupViews.
     */
    public void onAppReady() {
    }

    public void onMenuCreated(Menu menu) {
    }

    /**
     * Ignores the item by default. Clicks arrive here from bindToolbar and from MenuClickListener
     * with id 0.
     */
    public void onMenuItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
    }

    public abstract void setupViews(View view, Bundle bundle);

    @Override
    public final void onMultiWindowModeChanged(boolean z) {
        updateTitleBar();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        updateTitleBar();
        onAppReady();
        setupViews(view, bundle);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        Intrinsics.checkNotNullParameter(configuration, "newConfig");
        super.onConfigurationChanged(configuration);
        updateTitleBar();
    }

    /**
     * Does nothing unless the fragment is attached to a BaseActivity and its view contains a
     * title_bar. Only then does it pass the activity's multi-window state and fullScreen flag to
     * the TitleBar.
     */
    public final void updateTitleBar() {
        TitleBar titleBar;
        FragmentActivity p = getActivity();
        BaseActivity baseActivity = p instanceof BaseActivity ? (BaseActivity) p : null;
        if (baseActivity == null) {
            return;
        }
        View view = getView();
        if (view == null || (titleBar = (TitleBar) view.findViewById(R.id.title_bar)) == null) {
            return;
        }
        titleBar.onMultiWindowChanged(baseActivity.isInMultiWindowMode(), baseActivity.fullScreen);
    }

    /**
     * onMenuCreated runs before the tint is applied, so items the subclass adds are tinted as
     * well. Clicks reach onMenuItemSelected.
     */
    public final void bindToolbar(Toolbar toolbar) {
        Intrinsics.checkNotNullParameter(toolbar, "toolbar");
        Menu menu = toolbar.getMenu();
        Intrinsics.checkNotNull(menu);
        onMenuCreated(menu);
        DialogExtensionsKt.tintMenu(menu, requireContext());
        toolbar.setOnMenuItemClickListener(item -> {
            onMenuItemSelected(item);
            // Returning true marks every click as handled, whatever the subclass does with it.
            return true;
        });
    }
}
