package app.tts4;

import android.content.Intent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ltd.finelink.chat.ui.chat.ChatSettingActivity;
import ltd.finelink.chat.ui.member.MemberActivity;

/** The "no WeNet model" dialog's OK (TtsLambda kind 4): opens the member centre and its add-on features. */
public final class ConfirmAction implements Function0<Unit> {
    public final ChatSettingActivity activity;
    public final int kind;

    public ConfirmAction(ChatSettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        Intent intent = new Intent(activity, MemberActivity.class);
        // Required to start an activity from a context outside an existing task stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        return Unit.INSTANCE;
    }
}
