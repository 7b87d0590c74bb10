package app.live2d.list;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import ltd.finelink.chat.data.entities.Live2dModel;

import android.content.Context;
import android.content.Intent;

import app.ui.BaseFragment;


/**
 * Click listener for a model row; action 0 selects the model, any other action starts the download.
 */
public final class ItemClickListener implements View.OnClickListener {

    public final int actionId;
    public final ModelAdapter adapter;
    public final Live2dModel item;

    /**
     * The same class serves two buttons: actionId 0 takes the select branch in onClick, and any
     * other value takes the download branch.
     */
    public ItemClickListener(ModelAdapter adapter, Live2dModel item, int actionId) {
        this.actionId = actionId;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        final ModelAdapter adapter = this.adapter;
        final Live2dModel item = this.item;
        // Action 0 passes the item straight to confirmDelete with true. Other actions go through
        // checkDownloadEnabled, which receives a StoreActionLambda built from the listener and
        // item.
        switch (actionId) {
            case 0:
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                adapter.callBack.confirmDelete(item, true);
                break;
            default:
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                final BaseFragment listener = adapter.callBack;
                listener.getClass();
                // The store's download service, named so the list does not wait for its class.
                listener.checkDownloadEnabled(() -> {
                    Context context = listener.requireContext();
                    Intent intent = new Intent().setClassName(context, "ltd.finelink.chat.service.StoreDownloadService");
                    intent.setAction("start");
                    intent.putExtra("url", item.getPath());
                    intent.putExtra("fileName", "live2d" + item.getId() + ".zip");
                    intent.putExtra("type", 4);
                    intent.putExtra("referId", item.getId());
                    context.startService(intent);
                    return kotlin.Unit.INSTANCE;
                });
                break;
        }
    }
}
