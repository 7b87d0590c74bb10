/*
 * A long-press handler shared by several list adapters; mode chooses how host is cast and which
 * item type is read at the holder's binding-adapter position. Every branch anchors a PopupMenu at
 * anchor, inflates the same menu resource, sets a FileMenuClickListener whose first argument is
 * mode plus one, and shows the menu. Each branch returns true, consuming the press even when
 * getItem gives null and no menu appears.
 */
package ui.character;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.PopupMenu;

import app.filebrowser.FileMenuClickListener;
import app.live2d.list.ModelAdapter;
import app.llm.ui.LlmListAdapter;
import app.speaker.SpeakerAdapter;
import app.ui.holder.BindingViewHolder;
import app.ui.holder.ItemViewHolder;

import ltd.finelink.chat.data.entities.LLM;
import ltd.finelink.chat.data.entities.Live2dModel;
import ltd.finelink.chat.data.entities.LocalTTS;
import ltd.finelink.chat.data.entities.TTSSpeaker;

/**
 * 列表条目长按弹出菜单
 */
public final class CharacterLongClickListener implements View.OnLongClickListener {

    public final int mode;

    /**
     * 所属列表适配器
     */
    public final ItemViewHolder host;
    /**
     * ViewHolder
     */
    public final BindingViewHolder itemHolder;
    /**
     * 弹出菜单的锚点视图
     */
    public final View anchor;

    public CharacterLongClickListener(ItemViewHolder host, BindingViewHolder itemHolder, View anchor, int mode) {
        this.mode = mode;
        this.host = host;
        this.itemHolder = itemHolder;
        this.anchor = anchor;
    }

    @Override
    public final boolean onLongClick(View view) {
        int mode = this.mode;

        View anchor = this.anchor;
        BindingViewHolder itemHolder = this.itemHolder;
        ItemViewHolder host = this.host;
        // Modes 0 to 3 have their own branches. Any other value, including a negative one, falls
        // through to the speaker branch.
        switch (mode) {
            case 0 -> {
                CharacterAdapter adapter = (CharacterAdapter) host;
                // The position is read at press time, so the item matches the row's current
                // adapter position rather than the one it had at bind time.
                ltd.finelink.chat.data.entities.Character item = (ltd.finelink.chat.data.entities.Character) adapter.getItem(itemHolder.getBindingAdapterPosition());
                if (item != null) {
                    // This throws if anchor is null, before any PopupMenu is built; the same check
                    // guards every branch.
                    Intrinsics.checkNotNull(anchor);
                    PopupMenu popup = new PopupMenu(adapter.context, anchor);
                    popup.inflate(2131623950);
                    // Mode 0 passes the adapter before the item, while the other branches pass the
                    // item first.
                    popup.setOnMenuItemClickListener(new FileMenuClickListener(1, adapter, item));
                    popup.show();
                }
                return true;
            }
            case 1 -> {
                ModelAdapter adapter2 = (ModelAdapter) host;
                Live2dModel item2 = (Live2dModel) adapter2.getItem(itemHolder.getBindingAdapterPosition());
                if (item2 != null) {
                    Intrinsics.checkNotNull(anchor);
                    PopupMenu popup2 = new PopupMenu(adapter2.context, anchor);
                    popup2.inflate(2131623950);
                    popup2.setOnMenuItemClickListener(new FileMenuClickListener(2, item2, adapter2));
                    popup2.show();
                }
                return true;
            }
            case 2 -> {
                LlmListAdapter adapter3 = (LlmListAdapter) host;
                LLM item3 = (LLM) adapter3.getItem(itemHolder.getBindingAdapterPosition());
                if (item3 != null) {
                    Intrinsics.checkNotNull(anchor);
                    PopupMenu popup3 = new PopupMenu(adapter3.context, anchor);
                    popup3.inflate(2131623950);
                    popup3.setOnMenuItemClickListener(new FileMenuClickListener(3, item3, adapter3));
                    popup3.show();
                }
                return true;
            }
            case 3 -> {
                // Mode 3 does not cast host to a subclass, so any ItemViewHolder host works as
                // long as its items are LocalTTS.
                ItemViewHolder adapter4 = host;
                LocalTTS item4 = (LocalTTS) adapter4.getItem(itemHolder.getBindingAdapterPosition());
                if (item4 != null) {
                    Intrinsics.checkNotNull(anchor);
                    PopupMenu popup4 = new PopupMenu(adapter4.context, anchor);
                    popup4.inflate(2131623950);
                    popup4.setOnMenuItemClickListener(new FileMenuClickListener(4, item4, adapter4));
                    popup4.show();
                }
                return true;
            }
            default -> {
                // A host that does not match the mode throws ClassCastException here. For example,
                // mode 4 with a ModelAdapter host fails at this cast.
                SpeakerAdapter adapter5 = (SpeakerAdapter) host;
                TTSSpeaker item5 = (TTSSpeaker) adapter5.getItem(itemHolder.getBindingAdapterPosition());
                if (item5 != null) {
                    Intrinsics.checkNotNull(anchor);
                    PopupMenu popup5 = new PopupMenu(adapter5.context, anchor);
                    popup5.inflate(2131623950);
                    popup5.setOnMenuItemClickListener(new FileMenuClickListener(5, item5, adapter5));
                    popup5.show();
                }
                return true;
            }
        }
    }
}
