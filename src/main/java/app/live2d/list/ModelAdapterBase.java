package app.live2d.list;

import android.content.Context;

import app.chat.ui2.RowDiffCallback;
import ltd.finelink.chat.data.entities.Live2dModel;

import app.ui.holder.ItemViewHolder;

/**
 * Base adapter for the Live2D model list that supplies its diff callback.
 */
public abstract class ModelAdapterBase extends ItemViewHolder {
    /**
     * The callback is created once and is final, so getDiffCallback returns the same instance for
     * the adapter's lifetime.
     */
    public final RowDiffCallback<Live2dModel> diffCallback = new RowDiffCallback<>(Live2dModel::getId);

    public ModelAdapterBase(Context context) {
        super(context);
    }

    @Override
    public final RowDiffCallback<Live2dModel> getDiffCallback() {
        return diffCallback;
    }
}
