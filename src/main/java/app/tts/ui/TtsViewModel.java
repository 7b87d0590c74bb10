/*
 * View model holding ttsId, which stays null until LoadLocalTtsAction resolves an entry and
 * records its id.
 */
package app.tts.ui;

import android.app.Application;

import app.ui.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class TtsViewModel extends BaseViewModel {
    public Long ttsId;

    public TtsViewModel(Application app) {
        super(app);
        Intrinsics.checkNotNullParameter(app, "app");
    }
}
