package app.util;

import app.coroutine.ViewItem;

public interface ViewItemCallback {
   /**
    * Receives the item acted on together with its position index.
    */
   void onItemAction(ViewItem item, int index);
}
