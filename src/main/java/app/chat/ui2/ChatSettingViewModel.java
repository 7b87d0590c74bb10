/*
 * A view model for the settings screen whose only state is chatId, which stays null until a caller
 * sets it.
 */
package app.chat.ui2;

import android.app.Application;

import app.ui.BaseViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class ChatSettingViewModel extends BaseViewModel {
    public Long chatId;

    public ChatSettingViewModel(Application app) {
        super(app);
        Intrinsics.checkNotNullParameter(app, "app");
    }
}
