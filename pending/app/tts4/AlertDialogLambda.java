/*
 * One class serves two roles, picked by type. Type 0 is the positive-button callback: it receives
 * the DialogInterface and hands the held Uri to FileAssociationActivity.handleSelectedUri. Every
 * other type configures an alert builder. The configuring branch creates a type 0 instance that
 * shares the same activity and uri holder, so the button later acts on the same Uri the alert was
 * built for.
 */
package app.tts4;

import android.content.DialogInterface;
import android.net.Uri;

import app.alert.AlertBuilder;
import app.alert.AlertDialogBuilder;
import app.alert.ButtonListener;
import app.alert.DialogRequest;
import ltd.finelink.chat.R;

import ltd.finelink.chat.ui.association.FileAssociationActivity;

// 文件关联提示对话框的回调
public final class AlertDialogLambda extends p7.l_2 implements o7.k_2 {
    public final FileAssociationActivity fileAssociationActivity;
    /**
     * Selects the branch in invoke: 0 means button callback, and any other value means builder
     * setup.
     */
    public final int type;
    /**
     * Its field a is read and cast to Uri when the positive button fires.
     */
    public final c7.h_2 uriHolder;

    public AlertDialogLambda(FileAssociationActivity fileAssociationActivity, c7.h_2 uriSerializer, int i) {
        super(1);
        type = i;
        this.fileAssociationActivity = fileAssociationActivity;
        uriHolder = uriSerializer;
    }

    @Override
    public final Object invoke(Object obj) {
        c7.p_2 unit = c7.p_2.a;
        int i = type;
        c7.h_2 uriSerializer = uriHolder;
        FileAssociationActivity fileAssociationActivity = this.fileAssociationActivity;
        switch (i) {
            case 0:
                n3.c_2.l((DialogInterface) obj, "it");
                // 使用URI处理选择
                FileAssociationActivity.handleSelectedUri(fileAssociationActivity, (Uri) uriSerializer.a);
                return unit;
            default:
                AlertBuilder alertBuilder = (AlertBuilder) obj;
                n3.c_2.l(alertBuilder, "$this$alert");
                AlertDialogBuilder alertDialogBuilder = (AlertDialogBuilder) alertBuilder;
                // 设置确定按钮
                alertDialogBuilder.onPositive(new AlertDialogLambda(fileAssociationActivity, uriSerializer, 0));
                // The second button and the listener below each get their own DialogAction on the
                // same activity, told apart by the numbers 7 and 8.
                DialogRequest dialogRequest = new DialogRequest(0, new DialogAction(fileAssociationActivity, 7));
                androidx.appcompat.app.i_2 holder = alertDialogBuilder.holder;
                // 设置第二个按钮
                holder.v(R.string.exit_immediately, dialogRequest);
                // 设置对话框参数中的监听
                ((androidx.appcompat.app.e_2) holder.c).n = new ButtonListener(new DialogAction(fileAssociationActivity, 8), 0);
                return unit;
        }
    }
}
