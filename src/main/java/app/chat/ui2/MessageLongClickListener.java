/*
 * Long-press handler for message text views. It looks up the message at the holder's current
 * adapter position and shows the adapter's popup menu anchored to this text view. Both kind values
 * run the same steps.
 */
package app.chat.ui2;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.TextView;

import app.ui.holder.BindingViewHolder;


import ltd.finelink.chat.data.entities.Message;


public final class MessageLongClickListener implements View.OnLongClickListener {
   public final ChatMessageAdapterDelegate adapter;
   public final BindingViewHolder holder;
   public final int kind;
   public final TextView textView;

   public MessageLongClickListener(ChatMessageAdapterDelegate adapter, BindingViewHolder holder, TextView textView, int kind) {
      this.kind = kind;
      this.adapter = adapter;
      this.holder = holder;
      this.textView = textView;
   }

   public boolean onLongClick(View view) {
      switch(this.kind) {
      case 0: {
         ChatMessageAdapterDelegate adapter = this.adapter;
         // getOrNull returns null for NO_POSITION (-1) or for an index past the end, so a row that
         // has been removed or detached shows no menu.
         Message message = (Message)CollectionsKt.getOrNull(adapter.items, this.holder.getBindingAdapterPosition());
         if(message != null) {
            TextView textView = this.textView;
            Intrinsics.checkNotNull(textView);
            ChatMessageAdapterDelegate.showPopupMenu(adapter, textView, message);
         }
         // Returning true consumes the long press even when no menu was shown.
         return true;
      }
      default: {
         ChatMessageAdapterDelegate adapter = this.adapter;
         Message message = (Message)CollectionsKt.getOrNull(adapter.items, this.holder.getBindingAdapterPosition());
         if(message != null) {
            TextView textView = this.textView;
            Intrinsics.checkNotNull(textView);
            ChatMessageAdapterDelegate.showPopupMenu(adapter, textView, message);
         }
         return true;
      }
      }
   }
}
