/*
 * One click listener class for two controls of an AvatarModelEditFragment, picked by kind. Kind 0
 * opens the fragment's filePicker, configured by a kind-0 ModelBinder; any other kind opens
 * folderPicker with the input 0.
 */
package app.live2d;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import android.view.View;



public final class EditorClickListener implements View.OnClickListener {
   public final int kind;
   public final AvatarModelEditFragment fragment;

   public EditorClickListener(AvatarModelEditFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      int mode = this.kind;
      AvatarModelEditFragment owner = this.fragment;
      switch(mode) {
      case 0:
         Intrinsics.checkNotNullParameter(owner, "this$0");
         // pendingSave is set by ModelBinder when the model already exists in the database; then
         // the click does nothing.
         if(!owner.pendingSave) {
            ModelBinder binder = new ModelBinder(owner, 0);
            owner.filePicker.launch(binder);
            return;
         }

         return;
      default:
         Intrinsics.checkNotNullParameter(owner, "this$0");
         Integer pickerMode = 0;
         owner.folderPicker.launch(pickerMode);
      }
   }
}
