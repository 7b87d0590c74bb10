/*
 * Works like OpenDownloadSettings, but from a BaseFragment, starting activities through
 * requireContext. BaseFragment.checkDownloadEnabled passes id 1, whose body adds an ok button
 * backed by a new id 0 instance and passes the builder to LogUtils.showErrorMessage. Id 0 opens
 * the download provider's application-details settings. If that page cannot be resolved, it opens
 * the general application list.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import dialogs.AlertBuilder;
import dialogs.AlertDialogBuilder;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.tokenizer.LogUtils;



public final class OpenDownloadSettingsAlert extends Lambda implements Function1 {
    // selects which of the two bodies invoke runs
    public final int $r8$classId;
    public final BaseFragment fragment;

    public OpenDownloadSettingsAlert(BaseFragment baseFragment, int i) {
        super(1);
        this.$r8$classId = i;
        this.fragment = baseFragment;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.$r8$classId;
        BaseFragment baseFragment = this.fragment;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter((DialogInterface) obj, "it");
                try {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.parse("package:com.android.providers.downloads"));
                    // requireContext throws IllegalStateException if the fragment has been
                    // detached by the time the ok button is pressed.
                    baseFragment.requireContext().startActivity(intent);
                    return unit;
                } catch (ActivityNotFoundException unused) {
                    Intent intent2 = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
                    baseFragment.requireContext().startActivity(intent2);
                    return unit;
                }
            default:
                AlertBuilder alert = (AlertBuilder) obj;
                Intrinsics.checkNotNullParameter(alert, "$this$alert");
                OpenDownloadSettingsAlert openDownloadSettingsAlert = new OpenDownloadSettingsAlert(baseFragment, 0);
                // Any builder that is not an AlertDialogBuilder throws ClassCastException here.
                AlertDialogBuilder alertDialogBuilder = (AlertDialogBuilder) alert;
                alertDialogBuilder.okButton(openDownloadSettingsAlert);
                LogUtils.showErrorMessage(alert);
                return unit;
        }
    }
}
