package app.tts4;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.binding.ListItemClickListener;
import app.coroutine.AppUtils;
import app.snackbar.ClickHandler;
import app.ui.holder.BindingViewHolder;
import app.ui.holder.ItemAdapter;
import ltd.finelink.chat.R;
import ltd.finelink.chat.data.entities.TTSSpeaker;
import ui.binding.CheckItemBinding;

// 用于显示TTS声音包列表的适配器
public final class SpeakerAdapter extends ItemAdapter {

    public static final int ITEM_TYPE = 0;
    public final ModelDownloadFragment fragment;

    public SpeakerAdapter(ModelDownloadFragment modelDownloadFragment,Context context) {
        super(context);
        fragment = modelDownloadFragment;
    }

    @Override
    public final void bindViewHolder(BindingViewHolder bindingViewHolder, N2.a_2 viewBinding, Object obj, List list) {
        CheckItemBinding checkItemBinding = (CheckItemBinding) viewBinding;
        TTSSpeaker tTSSpeaker = (TTSSpeaker) obj;
        n3.c_2.l(list, "payloads");
        v7.q_2[] kPropertyArr = ModelDownloadFragment.$$delegatedProperties;
        ModelDownloadFragment modelDownloadFragment = this.fragment;
        Object obj2 = modelDownloadFragment.getSelection().checkedStates.get(bindingViewHolder.getPosition());
        n3.c_2.k(obj2, "get(...)");
        boolean booleanValue = ((Boolean) obj2).booleanValue();
        checkItemBinding.checkBox.setChecked(booleanValue);
        checkItemBinding.checkBox.setText(tTSSpeaker.getName());
        // A null entry in loadedSpeakers means no stored record, and the row shows as not
        // downloaded.
        String str = modelDownloadFragment.getSelection().loadedSpeakers.get(bindingViewHolder.getPosition()) == null ? modelDownloadFragment.getString(R.string.not_download) : modelDownloadFragment.getString(R.string.downloaded);
        checkItemBinding.subtitleText.setText(str);
        TextView textView = checkItemBinding.tvOpen;
        n3.c_2.k(textView, "tvOpen");
        // The open action is always hidden in this list.
        AppUtils.setGone(textView);
    }

    @Override
    public final N2.a_2 createViewHolder(RecyclerView recyclerView) {
        n3.c_2.l(recyclerView, "parent");
        return CheckItemBinding.inflate(this.inflater, recyclerView);
    }

    @Override
    public final void attachListeners(BindingViewHolder bindingViewHolder, N2.a_2 viewBinding) {
        CheckItemBinding checkItemBinding = (CheckItemBinding) viewBinding;
        ModelDownloadFragment modelDownloadFragment = this.fragment;
        // Listeners are attached once per holder and receive the holder itself rather than a fixed
        // index.
        checkItemBinding.checkBox.setOnCheckedChangeListener(new SpeakerCheckedListener(modelDownloadFragment, bindingViewHolder, 3));
        View root = checkItemBinding.getRoot();
        n3.c_2.k(root, "getRoot(...)");
        root.setOnClickListener(new ListItemClickListener(checkItemBinding, modelDownloadFragment, bindingViewHolder, 5));
        checkItemBinding.tvOpen.setOnClickListener(new ClickHandler(7, modelDownloadFragment, bindingViewHolder));
    }
}
