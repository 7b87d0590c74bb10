package app.speaker;

import android.content.Context;

import app.chat.ui2.CharacterDiffCallback;
import app.ui.holder.ItemViewHolder;

public abstract class BaseSpeakerAdapter extends ItemViewHolder {
   /**
    * One pool per adapter, created with argument 5. Every call returns this same instance.
    */
   public final CharacterDiffCallback viewPool = new CharacterDiffCallback(5);

   public BaseSpeakerAdapter(Context context) {
      super(context);
   }

   @Override
   public final CharacterDiffCallback getDiffCallback() {
      return this.viewPool;
   }
}
