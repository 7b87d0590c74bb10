package app.tts4;

import app.chat.ui2.ChatSettingViewClickListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ltd.finelink.chat.ui.chat.ChatSettingActivity;

/** The "no WeNet model" dialog's OK: starts the speech recognition package download. */
public final class ConfirmAction implements Function0<Unit> {
    public final ChatSettingActivity activity;
    public final int kind;

    public ConfirmAction(ChatSettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        new ChatSettingViewClickListener(activity.getBinding(), activity, 3).onClick(null);
        return Unit.INSTANCE;
    }
}
