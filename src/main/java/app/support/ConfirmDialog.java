package app.support;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import callbacks.DialogResultCallback;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;

public final class ConfirmDialog extends Dialog implements View.OnClickListener {
    public static final LlmEngine sharedLoader = new LlmEngine();
    public ViewGroup contentGroup;
    public ProgressBar progressBar;
    public Button retryButton;
    public TextView messageView;
    public ImageView closeView;
    public Button confirmButton;

    //弹窗位置 从底部弹出
    public static final int BOTTOM = 0x0001;

    //弹窗位置 从右侧划出
    public static final int RIGHT = 0x0002;

    public Context context;


    public DownloadConfirmCallBack callback;
    public int position;
    public String url;

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    public final void show() {
        // The url is read before showing, and the dialog is shown before loading starts, so the
        // loading state is on screen. A failure while starting the load is only logged and the
        // dialog stays open.
        String it = this.url;
        super.show();
        try {
            this.loadAppInfo(it);
        } catch (Exception error) {
            Log.e("ConfirmDialog", "load error url:" + it, error);
        }

    }

    public final void loadAppInfo(String urlStr) {
        // With a null or empty url no load starts. The retry button shows a failure text and is
        // disabled, so it cannot start another load.
        if (TextUtils.isEmpty(urlStr)) {
            progressBar.setVisibility(View.GONE);
            contentGroup.setVisibility(View.GONE);
            retryButton.setVisibility(View.VISIBLE);

            retryButton.setText("抱歉，应用信息获取失败");
            retryButton.setEnabled(false);
        } else {
            // The result comes back through DialogResultCallback, which holds this dialog. The
            // load itself runs on LlmEngine.executor.
            DialogResultCallback resultCallback = new DialogResultCallback(this, 21);

            if (!TextUtils.isEmpty(urlStr)) {
                AppInfoLoadTask task = new AppInfoLoadTask(urlStr, resultCallback);
                LlmEngine.executor.execute(task);
            }
        }

    }

    /**
     * Cancelling reports onCancel once. The callback may be null.
     */
    @Override
    public final void cancel() {
        super.cancel();
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public final void onClick(View v) {
        // Close and confirm report to the callback before dismissing. dismiss does not go through
        // cancel, so onCancel is not reported twice.
        if (v == closeView) {
            if (callback != null) {
                callback.onCancel();
            }
            dismiss();
        } else if (v == confirmButton) {
            if (callback != null) {
                callback.onConfirm();
            }
            dismiss();
        } else if (v == retryButton) {
            // Retry reloads the current url. An empty url shows the failure state again.
            loadAppInfo(url);
        }

    }

    @Override
    public final void onStart() {
        int screenHeight = context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        int screenWidth = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;

        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // BOTTOM uses full width and 60% of the height, so a 2000px tall screen gives 1200px.
        // RIGHT uses half the width and full height. Any other position keeps the theme size, and
        // the dim always applies.
        if (position == BOTTOM) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = (int) (screenHeight * 0.6);
            lp.gravity = (Gravity.BOTTOM);
            lp.windowAnimations = 2131951922;
        } else if (position == RIGHT) {
            lp.width = (int) (screenWidth * 0.5);
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = (Gravity.RIGHT);
            lp.windowAnimations = 2131951921;
        }
        lp.dimAmount = 0.5f;
        dialogWindow.setAttributes(lp);
        // The show listener is set again on every start.
        setOnShowListener(new DialogShowListener(this));
    }

}
