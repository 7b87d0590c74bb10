package app.live2d.list;

import c7.p_2;

import java.util.Iterator;

import ltd.finelink.chat.data.entities.Live2dModel;

import n3.c_2;

import o7.k_2;

import p7.l_2;

import v7.q_2;

/**
 * Refreshes the model list: actions 0 and 1 reload everything, any other action updates one model's row.
 */
public final class ModelUpdateHandler extends l_2 implements k_2 {

    public final int actionId;
    public final DialogShowListener conversationsDialog;

    /**
     * actionId picks the branch in invoke. Action 0 expects a String, action 1 a Number, and any
     * other value a Live2dModel. A different argument type fails the cast.
     */
    public ModelUpdateHandler(DialogShowListener conversationsDialog, int actionId) {
        super(1);
        this.actionId = actionId;
        this.conversationsDialog = conversationsDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        p_2 unit = p_2.a;
        final int actionId = this.actionId;
        final DialogShowListener conversationsDialog = this.conversationsDialog;
        switch (actionId) {
            case 0:
                {
                    // The string is only null-checked. Any value redraws the whole list.
                    c_2.l((String) obj, "it");
                    q_2[] properties = DialogShowListener.$$delegatedProperties;
                    conversationsDialog.getModelAdapter().notifyDataSetChanged();
                    return unit;
                }
            case 1:
                {
                    ((Number) obj).longValue();
                    q_2[] properties = DialogShowListener.$$delegatedProperties;
                    conversationsDialog.getModelAdapter().notifyDataSetChanged();
                    return unit;
                }
            default:
                {
                    Live2dModel model = (Live2dModel) obj;
                    c_2.l(model, "it");
                    q_2[] properties = DialogShowListener.$$delegatedProperties;
                    final ModelAdapterBase listAdapter = conversationsDialog.getModelAdapter();
                    final Iterator iterator = listAdapter.getItems().iterator();
                    int i = 0;
                    // Walks the items to find the one with the same id. It copies progress,
                    // download and status onto it, then notifies with those three keys so
                    // bindWithPayloads refreshes only them.
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        int nextIndex = i + 1;
                        // i only turns negative after int overflow, i.e. more than
                        // Integer.MAX_VALUE items.
                        if (i < 0) {
                            c_2.U();
                            throw null;
                        }
                        final Live2dModel item = (Live2dModel) next;
                        if (item.getId() != model.getId()) {
                            i = nextIndex;
                            continue;
                        }
                        item.setProgress(model.getProgress());
                        item.setDownload(model.getDownload());
                        item.setStatus(model.getStatus());
                        listAdapter.notifyItemChanged(i, com.bumptech.glide.c_2.d(new c7.h_2("status", model.getStatus()),
                                new c7.h_2("progress", model.getProgress()),
                                new c7.h_2("download", model.getDownload())));
                        // Only the first item with a matching id is updated. If no id matches,
                        // nothing is notified.
                        break;
                    }
                    return unit;
                }
        }
    }
}
