/*
 * Binds LocalTTS rows to check-item views for TtsPickerDialog, taking each row's state from the
 * dialog's view model by adapter position. checked sets the box and pending picks the subtitle, so
 * both lists must be as long as the adapter's items and in the same order. The layout and listener
 * wiring match Live2dModelAdapter, except that action code 2 is passed to CheckChangeListener.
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
import ltd.finelink.chat.data.entities.LocalTTS;
import ltd.finelink.chat.lib.theme.view.ThemeCheckBox;
import ui.binding.CheckItemBinding;

public final class LocalTtsAdapter extends ItemAdapter {
    public static final int viewType = 0;
    public final TtsPickerDialog fragment;

    public LocalTtsAdapter(TtsPickerDialog fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final void bindItem(BindingViewHolder holder, ViewBinding viewBinding, Object item, List payloads) {
        CheckItemBinding binding = (CheckItemBinding) viewBinding;
        LocalTTS tts = (LocalTTS) item;
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        TtsPickerDialog fragment = this.fragment;
        // A position past the end of checked throws, and a null entry fails the not-null check on
        // the next line.
        Object obj = fragment.getViewModel().checked.get(holder.getBindingAdapterPosition());
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        boolean isChecked = (Boolean) obj;
        ThemeCheckBox checkBox = binding.checkBox;
        checkBox.setChecked(isChecked);
        checkBox.setText(tts.getName());
        // A null pending entry at this position selects the first string resource and any other
        // value the second; the text itself is not taken from the entry.
        String msg = (LocalTTS) fragment.getViewModel().pending.get(holder.getBindingAdapterPosition()) == null
            ? fragment.getString(2131886652) : fragment.getString(2131887002);
        binding.subtitleText.setText(msg);
        TextView textView = binding.tvOpen;
        Intrinsics.checkNotNullExpressionValue(textView, "tvOpen");
        AppUtils.setGone(textView);
    }

    @Override
    public final ViewBinding createBinding(RecyclerView parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        CheckItemBinding binding = CheckItemBinding.inflate(this.inflater, parent);
        return binding;
    }

    @Override
    public final void bindListeners(BindingViewHolder holder, ViewBinding viewBinding) {
        CheckItemBinding binding = (CheckItemBinding) viewBinding;
        TtsPickerDialog fragment = this.fragment;
        CheckChangeListener listener = new CheckChangeListener(fragment, holder, 2);
        binding.checkBox.setOnCheckedChangeListener(listener);
        View root = binding.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        // Clicking the row toggles the box, which in turn fires the listener set above.
        root.setOnClickListener(v -> binding.checkBox.toggle());
    }
}
