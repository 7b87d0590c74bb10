package app.llm.ui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.login.LoginDialog;
import app.runtime.AppRuntimeState;
import app.tokenizer.LogUtils;
import app.tts4.StoreActionLambda;
import app.ui.BaseFragment;
import kotlin.jvm.internal.Intrinsics;
import ltd.finelink.chat.data.entities.LLM;
import ltd.finelink.chat.ui.chat.Live2dChatActivity;

/**
 * One listener serves all row buttons, and action selects the branch: 0 edit, 1 delete, 2 chat,
 * any other value the store action.
 */
public final class LlmItemClickListener implements View.OnClickListener {
    public final int action;
    public final LlmListAdapter adapter;
    public final LLM item;

    public LlmItemClickListener(LlmListAdapter adapter, LLM item, int action) {
        this.action = action;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        LLM item = this.item;
        LlmListAdapter adapter = this.adapter;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        switch (action) {
            case 0: {
                // Every branch casts adapter.callback to LlmListFragment, so any other callback
                // type throws ClassCastException on click.
                LlmListFragment fragment = (LlmListFragment) adapter.callback;
                LogUtils.showDialog(fragment, new LlmEditDialog(item.getId()));
                return;
            }
            case 1:
                ((LlmListFragment) adapter.callback).confirmDelete(item, true);
                return;
            case 2: {
                Fragment fragment = (LlmListFragment) adapter.callback;
                // Live2D chat needs a signed-in user, otherwise ask to log in first
                if (AppRuntimeState.getUserId() > 0L) {
                    Intent intent = new Intent(fragment.requireContext(), Live2dChatActivity.class);
                    // The model id is passed to the chat screen under the "id" extra key.
                    intent.putExtra("id", item.getId());
                    fragment.startActivity(intent);
                } else {
                    LogUtils.showDialog(fragment, new LoginDialog());
                }
                return;
            }
            // Action 3 lands here; the adapter gives that code to the download button.
            default: {
                BaseFragment fragment = (LlmListFragment) adapter.callback;
                fragment.checkDownloadEnabled(new StoreActionLambda(6, fragment, item));
                return;
            }
        }
    }
}
