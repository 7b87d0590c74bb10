/*
 * Base for speaker row adapters that always returns one RowDiffCallback, built with
 * TTSSpeaker::getId as its id function, as the diff callback.
 */
package app.speaker;

import android.content.Context;

import app.chat.ui2.RowDiffCallback;
import ltd.finelink.chat.data.entities.TTSSpeaker;
import app.ui.holder.ItemViewHolder;

public abstract class BaseSpeakerAdapter extends ItemViewHolder {
   public final RowDiffCallback<TTSSpeaker> viewPool = new RowDiffCallback<>(TTSSpeaker::getId);

   public BaseSpeakerAdapter(Context context) {
      super(context);
   }

   @Override
   public final RowDiffCallback<TTSSpeaker> getDiffCallback() {
      return this.viewPool;
   }
}
