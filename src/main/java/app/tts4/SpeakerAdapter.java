/*
 * A RecyclerView adapter that draws each TTSSpeaker as a check row. Binding reads the check state
 * and stored-row entry for the row's position from the fragment's SpeakerSelection, so those lists
 * must hold an entry for every position in the items. Row taps and checkbox taps both reach the
 * SpeakerCheckedListener attached in bindListeners.
 */
package app.tts4;

import androidx.viewbinding.ViewBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.coroutine.AppUtils;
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
    public final void bindItem(BindingViewHolder bindingViewHolder, ViewBinding viewBinding, Object obj, List list) {
        CheckItemBinding checkItemBinding = (CheckItemBinding) viewBinding;
        TTSSpeaker tTSSpeaker = (TTSSpeaker) obj;
        Intrinsics.checkNotNullParameter(list, "payloads");
        KProperty[] kPropertyArr = ModelDownloadFragment.$$delegatedProperties;
        ModelDownloadFragment modelDownloadFragment = this.fragment;
        // checkedStates supplies the box state by position; a null entry fails the not-null check
        // below.
        Object obj2 = modelDownloadFragment.getSelection().checkedStates.get(bindingViewHolder.getPosition());
        Intrinsics.checkNotNullExpressionValue(obj2, "get(...)");
        boolean booleanValue = ((Boolean) obj2).booleanValue();
        checkItemBinding.checkBox.setChecked(booleanValue);
        checkItemBinding.checkBox.setText(tTSSpeaker.getName());
        // A null entry in loadedSpeakers means no stored row was found and is shown as not
        // downloaded; any row counts as downloaded.
        String str = modelDownloadFragment.getSelection().loadedSpeakers.get(bindingViewHolder.getPosition()) == null ? modelDownloadFragment.getString(R.string.not_download) : modelDownloadFragment.getString(R.string.downloaded);
        checkItemBinding.subtitleText.setText(str);
        TextView textView = checkItemBinding.tvOpen;
        Intrinsics.checkNotNullExpressionValue(textView, "tvOpen");
        // Each bind hides the open text view.
        AppUtils.setGone(textView);
    }

    @Override
    public final ViewBinding createBinding(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        return CheckItemBinding.inflate(this.inflater, recyclerView);
    }

    @Override
    public final void bindListeners(BindingViewHolder bindingViewHolder, ViewBinding viewBinding) {
        CheckItemBinding checkItemBinding = (CheckItemBinding) viewBinding;
        ModelDownloadFragment modelDownloadFragment = this.fragment;
        // The listener is attached once per holder rather than per bind, and the holder is passed
        // in instead of a fixed position.
        checkItemBinding.checkBox.setOnCheckedChangeListener(new SpeakerCheckedListener(modelDownloadFragment, bindingViewHolder, 3));
        View root = checkItemBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        // Tapping anywhere on the row toggles the box, which fires the same checked-change
        // listener as a direct tap on it.
        root.setOnClickListener(v -> checkItemBinding.checkBox.toggle());
    }
}
