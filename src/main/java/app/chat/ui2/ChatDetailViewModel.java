/*
 * Holds the id of the shown chat: null until LoadChatByIdCoroutine sets it from a nonzero id.
 */
package app.chat.ui2;

import android.app.Application;

import app.ui.BaseViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class ChatDetailViewModel extends BaseViewModel {
    public Long chatId;

    public ChatDetailViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "app");
    }
}
