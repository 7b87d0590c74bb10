/*
 * A Kotlin function object with two bodies, picked by $r8$classId and working from a BaseActivity.
 * Any id other than 0 configures an alert builder: it adds an ok button whose action is a new
 * instance with id 0, then passes the builder to LogUtils.showErrorMessage. Id 0 is that ok
 * action. It opens the download provider's application-details page, falling back to the general
 * application list when no activity handles that intent.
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


import ltd.finelink.chat.base.BaseActivity;


public final class OpenDownloadSettings extends Lambda implements Function1 {
    // selects which of the two bodies invoke runs
    public final int $r8$classId;
    public final BaseActivity activity;

    public OpenDownloadSettings(BaseActivity baseActivity, int i) {
        super(1);
        this.$r8$classId = i;
        this.activity = baseActivity;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.$r8$classId;
        BaseActivity baseActivity = this.activity;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter((DialogInterface) obj, "it");
                try {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.parse("package:com.android.providers.downloads"));
                    baseActivity.startActivity(intent);
                    return unit;
                } catch (ActivityNotFoundException unused) {
                    // If the fallback intent also has no handler, its ActivityNotFoundException
                    // propagates to the caller.
                    baseActivity.startActivity(new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"));
                    return unit;
                }
            default:
                AlertBuilder alert = (AlertBuilder) obj;
                Intrinsics.checkNotNullParameter(alert, "$this$alert");
                OpenDownloadSettings openDownloadSettings = new OpenDownloadSettings(baseActivity, 0);
                // The cast requires an AlertDialogBuilder; any other AlertBuilder throws
                // ClassCastException.
                AlertDialogBuilder alertDialogBuilder = (AlertDialogBuilder) alert;
                alertDialogBuilder.okButton(openDownloadSettings);
                LogUtils.showErrorMessage(alert);
                return unit;
        }
    }
}
