/*
 * RecyclerView adapter that shows LocalTTS items as radio rows. The selection lives in the
 * fragment's selectedEngineId rather than in the adapter, so a row is checked whenever the item's
 * id matches that field. bindListeners gives every row two TtsItemClickListener instances, one on
 * the radio button and one on the icon, and each listener reads the row's position when clicked.
 */
package app.tts2;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import app.ui.holder.BindingViewHolder;
import app.ui.holder.ItemAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import ltd.finelink.chat.data.entities.LocalTTS;

public final class TtsAdapter extends ItemAdapter {
    public final EngineListFragment fragment;

    public TtsAdapter(EngineListFragment engineListFragment, Context context) {
        super(context);
        this.fragment = engineListFragment;
    }

    @Override // app.ui.holder.ItemAdapter
    public final void bindItem(BindingViewHolder holder, ViewBinding viewBinding, Object obj, List list) {
        Intrinsics.checkNotNullParameter(list, "payloads");
        ui.binding.RadioItemBinding radioItemBinding = (ui.binding.RadioItemBinding) viewBinding;
        LocalTTS localTTS = (LocalTTS) obj;
        radioItemBinding.radioButton.setText(localTTS.getName());
        // The id is compared as a string. Id 42 checks the row only when selectedEngineId is "42".
        // areEqual accepts a null on either side, so a null selection leaves every row unchecked.
        radioItemBinding.radioButton.setChecked(Intrinsics.areEqual(String.valueOf(localTTS.getId()), this.fragment.selectedEngineId));
    }

    @Override // app.ui.holder.ItemAdapter
    public final ViewBinding createBinding(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        ui.binding.RadioItemBinding inflate = ui.binding.RadioItemBinding.inflate(this.inflater, recyclerView);
        return inflate;
    }

    @Override // app.ui.holder.ItemAdapter
    public final void bindListeners(BindingViewHolder holder, ViewBinding viewBinding) {
        ui.binding.RadioItemBinding radioItemBinding = (ui.binding.RadioItemBinding) viewBinding;
        // Action 0 goes on the radio button and action 1 on the icon. Passing the holder, not the
        // item, lets each click look up the row's current item.
        radioItemBinding.radioButton.setOnClickListener(new TtsItemClickListener(this, holder, this.fragment, 0));
        radioItemBinding.icon.setOnClickListener(new TtsItemClickListener(this, holder, this.fragment, 1));
    }
}
