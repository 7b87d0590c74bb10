package app.chat.ui2;

import android.widget.SeekBar;

import app.render.Live2dManager;
import app.widget.SeekBarHooks;
import kotlin.jvm.internal.Intrinsics;
import ltd.finelink.chat.data.entities.Live2dModel;
import ltd.finelink.chat.ui.chat.ChatSettingActivity;
import ltd.finelink.chat.ui.store.live2d.Live2dInfoActivity;
import ui.binding.ChatItemBinding;

/**
 * One listener class for three seek bars. target must be a ChatSettingActivity for action 0, a
 * ChatItemBinding for 1, and a Live2dInfoActivity otherwise. A mismatch throws ClassCastException.
 */
public final class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int action;
    public final Object target;

    public ProgressSeekBarListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        int i2 = this.action;
        Object obj = this.target;
        switch (i2) {
            case 0:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                int i3 = ChatSettingActivity.INITIAL_ZERO;
                ((ChatSettingActivity) obj).getBinding().maxMemory.setText(String.valueOf(i + 100));
                break;
            case 1:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                ((ChatItemBinding) obj).valueText.setText(String.valueOf(i));
                break;
            default:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                Live2dInfoActivity live2dInfoActivity = (Live2dInfoActivity) obj;
                int i4 = Live2dInfoActivity.DEFAULT_INDEX;
                // Scale is (progress + 1) / 10, e.g. 0 gives 0.1 and 9 gives 1.0, so it is never
                // zero.
                float f = (i + 1) / 10.0f;
                live2dInfoActivity.getBinding().textView3.setText(String.valueOf(f));
                // The renderer scale changes even when no model is loaded. dragged is set only
                // when a model exists.
                Live2dManager.getInstance().setScale(f);
                Live2dModel live2dModel = (Live2dModel) live2dInfoActivity.getViewModel().model.getValue();
                if (live2dModel != null) {
                    live2dModel.setScale(f);
                    live2dInfoActivity.dragged = true;
                }
                break;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.action) {
            case 0:
                // Every action forwards touch start and stop to SeekBarHooks in the same way.
                SeekBarHooks.onStartTrackingTouch(seekBar);
                return;
            case 1:
                SeekBarHooks.onStartTrackingTouch(seekBar);
                return;
            default:
                SeekBarHooks.onStartTrackingTouch(seekBar);
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.action) {
            case 0:
                SeekBarHooks.onStopTrackingTouch(seekBar);
                return;
            case 1:
                SeekBarHooks.onStopTrackingTouch(seekBar);
                return;
            default:
                SeekBarHooks.onStopTrackingTouch(seekBar);
                return;
        }
    }
}
