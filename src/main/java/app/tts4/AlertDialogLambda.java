package app.tts4;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.DialogInterface;
import android.net.Uri;

import dialogs.AlertBuilder;
import dialogs.AlertDialogBuilder;
import app.alert.ButtonListener;
import app.alert.DialogRequest;
import ltd.finelink.chat.R;

import ltd.finelink.chat.ui.association.FileAssociationActivity;

// 文件关联提示对话框的回调
public final class AlertDialogLambda extends Lambda implements Function1 {
    public final FileAssociationActivity fileAssociationActivity;
    /**
     * type 0 handles the positive button. Any other value configures the dialog through the alert
     * builder.
     */
    public final int type;
    public final Pair uriHolder;

    public AlertDialogLambda(FileAssociationActivity fileAssociationActivity, Pair uriSerializer, int i) {
        super(1);
        type = i;
        this.fileAssociationActivity = fileAssociationActivity;
        uriHolder = uriSerializer;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = type;
        Pair uriSerializer = uriHolder;
        FileAssociationActivity fileAssociationActivity = this.fileAssociationActivity;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter((DialogInterface) obj, "it");
                // 使用URI处理选择
                FileAssociationActivity.handleSelectedUri(fileAssociationActivity, (Uri) uriSerializer.a);
                return unit;
            default:
                AlertBuilder alertBuilder = (AlertBuilder) obj;
                Intrinsics.checkNotNullParameter(alertBuilder, "$this$alert");
                AlertDialogBuilder alertDialogBuilder = (AlertDialogBuilder) alertBuilder;
                // 设置确定按钮
                alertDialogBuilder.okButton(new AlertDialogLambda(fileAssociationActivity, uriSerializer, 0));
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
