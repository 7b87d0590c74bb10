/*
 * A Runnable that finishes the held FileAssociationActivity when run. Types 0, 1 and any other
 * value all take the same finish path, so the type has no effect on the outcome.
 */
package app.tts4;

import ltd.finelink.chat.base.BaseActivity;
import ltd.finelink.chat.ui.association.FileAssociationActivity;

// 处理文件操作后的活动结束逻辑
public final class FinishActivityRunnable implements Runnable {
    public final FileAssociationActivity activity;
    public final int type;

    public FinishActivityRunnable(FileAssociationActivity fileAssociationActivity, int i) {
        type = i;
        activity = fileAssociationActivity;
    }

    // 执行活动结束的逻辑
    @Override
    public final void run() {
        int i = type;
        BaseActivity fileAssociationActivity = activity;
        switch (i) {
            case 0:
            case 1:
            default:
                fileAssociationActivity.finish();
                return;
        }
    }
}
