/*
 * Click handler for the character selection screen whose action is fixed by the type given at
 * construction. Type 0 closes the activity; any other value starts a coroutine that clears the
 * character in the background.
 */
package app.chat.ui2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import ltd.finelink.chat.ui.chat.CharacterSelectActivity;

public final class CharacterSelectClickListener implements View.OnClickListener {
    /**
     * Only 0 is treated specially; every other value, negative ones included, takes the default
     * branch.
     */
    public final int type;
    public final CharacterSelectActivity activity;

    public CharacterSelectClickListener(CharacterSelectActivity characterSelectActivity, int type) {
        this.type = type;
        this.activity = characterSelectActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        CharacterSelectActivity characterSelectActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = CharacterSelectActivity.INITIAL_ZERO;
                Intrinsics.checkNotNullParameter(characterSelectActivity, "this$0");
                characterSelectActivity.finish();
                return;
            default:
                int i3 = CharacterSelectActivity.INITIAL_ZERO;
                Intrinsics.checkNotNullParameter(characterSelectActivity, "this$0");
                // The coroutine runs in the activity's lifecycle scope, so it is cancelled if the
                // activity is destroyed before it finishes; onClick returns right after the
                // launch.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(characterSelectActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ClearCharacterLauncherKt.clearCharacterInBackground(characterSelectActivity, continuation));
                return;
        }
    }
}
