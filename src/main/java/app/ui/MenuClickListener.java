package app.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.Editable;
import android.view.MenuItem;

import androidx.appcompat.widget.k1_2;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.n_2;
import androidx.fragment.app.w_2;

import app.support.ToastUtil;

import ltd.finelink.chat.R;
import ltd.finelink.chat.service.DownloadService;

import app.backup.FileDownloadDialog;


import dialogs.InputCallback;
import dialogs.InputDialog;
import dialogs.ConfirmDialog;
import dialogs.TextDialog;

/**
 * One listener class serves several owners. $r8$classId picks the cast: 0 is BaseFragment, 1
 * FileDownloadDialog, 2 InputDialog, 3 ConfirmDialog, and any other value TextDialog. An owner of
 * the wrong type throws ClassCastException. Every branch returns true, so the click counts as
 * handled even for other item ids.
 */
public final class MenuClickListener implements k1_2 {
    // selects which owner type the click is handled for
    public final int $r8$classId;
    public final w_2 owner;

    public /* synthetic */ MenuClickListener(int i, w_2 fragment) {
        this.$r8$classId = i;
        this.owner = fragment;
    }

    @Override // androidx.appcompat.widget.k1_2
    public final boolean onMenuItemClick(MenuItem item) {
        int i = this.$r8$classId;
        w_2 fragment = this.owner;
        switch (i) {
            case 0:
                BaseFragment baseFragment = (BaseFragment) fragment;
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                Intrinsics.checkNotNull(item);
                baseFragment.onMenuItemSelected(item);
                return true;
            case 1:
                FileDownloadDialog downloadDialog = (FileDownloadDialog) fragment;
                KProperty[] kPropertyArr = FileDownloadDialog.$$delegatedProperties;
                Intrinsics.checkNotNullParameter(downloadDialog, "this$0");
                if (item.getItemId() == R.id.action_download) {
                    BaseBundle baseBundle = downloadDialog.Y;
                    String string = baseBundle != null ? baseBundle.getString("url") : null;
                    BaseBundle baseBundle2 = downloadDialog.Y;
                    String string2 = baseBundle2 != null ? baseBundle2.getString("name") : null;
                    // The download starts only when both the "url" and "name" arguments exist.
                    // Otherwise the dialog stays open. The name is passed on as "fileName".
                    if (string != null && string2 != null) {
                        Context context = downloadDialog.c0();
                        Intent intent = new Intent(context, (Class<?>) DownloadService.class);
                        intent.setAction("start");
                        intent.putExtra("url", string);
                        intent.putExtra("fileName", string2);
                        context.startService(intent);
                        ToastUtil.show(downloadDialog, R.string.m_background);
                        downloadDialog.m0(false, false);
                    }
                }
                return true;
            case 2:
                InputDialog inputDialog = (InputDialog) fragment;
                KProperty[] kPropertyArr2 = InputDialog.$$delegatedProperties;
                Intrinsics.checkNotNullParameter(inputDialog, "this$0");
                if (item.getItemId() == R.id.action_confirm) {
                    Editable text = inputDialog.binding().editView.getText();
                    if (text != null) {
                        String obj = text.toString();
                        if (obj != null) {
                            BaseBundle baseBundle3 = inputDialog.Y;
                            String string3 = baseBundle3 != null ? baseBundle3.getString("requestId") : null;
                            // The parent fragment is asked first, then the host activity. If
                            // neither implements InputCallback, the text is dropped. requestId may
                            // be null.
                            w_2 parentFragment = inputDialog.u0;
                            InputCallback activityCallback = null;
                            InputCallback parentCallback = parentFragment instanceof InputCallback ? (InputCallback) parentFragment : null;
                            if (parentCallback != null) {
                                parentCallback.onInput(obj, string3);
                            } else {
                                FragmentActivity activity = inputDialog.p();
                                if (activity instanceof InputCallback) {
                                    activityCallback = (InputCallback) activity;
                                }
                                if (activityCallback != null) {
                                    activityCallback.onInput(obj, string3);
                                }
                            }
                        }
                    }
                    // On confirm the dialog closes in every case, even when the edit text is null.
                    inputDialog.m0(false, false);
                }
                return true;
            case 3:
                n_2 confirmDialog = (ConfirmDialog) fragment;
                KProperty[] kPropertyArr3 = ConfirmDialog.$$delegatedProperties;
                Intrinsics.checkNotNullParameter(confirmDialog, "this$0");
                // Only action_close closes the dialog; other items are swallowed.
                if (item.getItemId() == R.id.action_close) {
                    confirmDialog.l0();
                }
                return true;
            default:
                n_2 textDialog = (TextDialog) fragment;
                KProperty[] kPropertyArr4 = TextDialog.$$delegatedProperties;
                Intrinsics.checkNotNullParameter(textDialog, "this$0");
                if (item.getItemId() == R.id.action_close) {
                    textDialog.l0();
                }
                return true;
        }
    }
}
