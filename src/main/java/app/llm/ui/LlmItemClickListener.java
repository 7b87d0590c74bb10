/*
 * Handles a click on one button of an LLM row and picks the step by the action code given at
 * construction. Code 0 opens LlmEditDialog for the item's id, 1 asks the list fragment to confirm
 * deletion, 2 opens Live2dChatActivity or a login dialog, and any other code starts a download.
 * Each branch casts the adapter's callback to LlmListFragment, which holds because LlmListAdapter
 * only accepts that type.
 */
package app.llm.ui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.login.LoginDialog;
import app.runtime.AppRuntimeState;
import app.tokenizer.LogUtils;
import app.ui.BaseFragment;
import kotlin.jvm.internal.Intrinsics;
import ltd.finelink.chat.data.entities.LLM;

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
                LlmListFragment fragment = (LlmListFragment) adapter.callback;
                LogUtils.showDialog(fragment, new LlmEditDialog(item.getId()));
                return;
            }
            // The true flag here differs from the row's long-press delete in LlmListAdapter, which
            // passes false.
            case 1:
                ((LlmListFragment) adapter.callback).confirmDelete(item, true);
                return;
            case 2: {
                Fragment fragment = (LlmListFragment) adapter.callback;
                // Live2D chat needs a signed-in user, otherwise ask to log in first
                if (AppRuntimeState.getUserId() > 0L) {
                    Intent intent = new Intent().setClassName(fragment.requireContext(), "ltd.finelink.chat.ui.chat.Live2dChatActivity");
                    // The chat screen receives the LLM id under the extra key "id", the same key a
                    // row tap gives LLMInfoActivity.
                    intent.putExtra("id", item.getId());
                    fragment.startActivity(intent);
                } else {
                    LogUtils.showDialog(fragment, new LoginDialog());
                }
                return;
            }
            default: {
                BaseFragment fragment = (LlmListFragment) adapter.callback;
                // The store's download service, named so the list does not wait for its class.
                fragment.checkDownloadEnabled(() -> {
                    android.content.Context context = fragment.requireContext();
                    Intent intent = new Intent().setClassName(context, "ltd.finelink.chat.service.StoreDownloadService");
                    intent.setAction("start");
                    intent.putExtra("url", item.getPath());
                    // The archive name is built from the id, so an id of 7 gives llm7.zip.
                    intent.putExtra("fileName", "llm" + item.getId() + ".zip");
                    intent.putExtra("type", 3);
                    intent.putExtra("referId", item.getId());
                    context.startService(intent);
                    return kotlin.Unit.INSTANCE;
                });
                return;
            }
        }
    }
}
