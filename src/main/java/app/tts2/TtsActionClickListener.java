/*
 * A single click listener whose action code picks what happens to an EngineListFragment. Action 0
 * saves the fragment's selectedEngineId under the "appTtsEngine" preference and closes the dialog.
 * Action 1 only closes it. Any other code serializes a default EngineEntry to JSON and hands it to
 * loadEngines.
 */
package app.tts2;

import android.view.View;

import app.context.AppContextKt;

import app.support.JsonHolder;

import app.tokenizer.PrefsReader;

import engine.EngineEntry;

import kotlin.jvm.internal.Intrinsics;

import app.runtime.AppRuntimeState;

public final class TtsActionClickListener implements View.OnClickListener {
    public final int action;
    public final EngineListFragment fragment;

    public TtsActionClickListener(EngineListFragment engineListFragment, int i) {
        this.action = i;
        this.fragment = engineListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        EngineListFragment engineListFragment = this.fragment;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(engineListFragment, "this$0");
                AppRuntimeState appRuntimeState = AppRuntimeState.INSTANCE;
                String str = engineListFragment.selectedEngineId;
                // Stores whatever id is selected at click time; the adapter's radio buttons keep
                // selectedEngineId in the fragment.
                PrefsReader.putString(AppContextKt.getAppContext(), "appTtsEngine", str);
                // null check only
                engineListFragment.engineState.getClass();
                // The dialog is dismissed only after the preference write, so the choice is saved
                // even though the dialog closes.
                engineListFragment.dismissDialog();
                break;
            case 1:
                Intrinsics.checkNotNullParameter(engineListFragment, "this$0");
                engineListFragment.dismissDialog();
                break;
            default:
                Intrinsics.checkNotNullParameter(engineListFragment, "this$0");
                // The entry uses a fixed display name and an empty second field. It is serialized
                // with the rule Gson and passed to loadEngines in place of an id string.
                String jsonString = JsonHolder.getRuleGson().toJson(new EngineEntry("系统默认", ""));
                Intrinsics.checkNotNullExpressionValue(jsonString, "toJson(...)");
                EngineListFragment.loadEngines(engineListFragment, jsonString);
                break;
        }
    }
}
