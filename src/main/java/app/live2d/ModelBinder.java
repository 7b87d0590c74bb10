/*
 * Lambda for an AvatarModelEditFragment with two roles chosen by kind. Kind 0 fills picker
 * DialogOptions with mode 0 and a title from a string resource. Any other kind fills the edit form
 * from a Live2dModel: type spinner, local folder, cover, name and type description. It also locks
 * the type and folder controls when the model already exists in the database, recording that in
 * pendingSave.
 */
package app.live2d;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import android.content.Context;

import android.view.View;

import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatImageView;

import app.coroutine.AppUtils;

import app.database.AppContainer;

import app.filebrowser.DialogOptions;


import app.ui.SpinnerOption;



import java.util.ArrayList;

import java.util.Iterator;


import ltd.finelink.chat.data.entities.Live2dModel;

import ltd.finelink.chat.ui.widget.image.CoverImageView;


import ui.binding.CoverEditBinding;

public final class ModelBinder extends Lambda implements Function1 {
   public final int kind;
   public final AvatarModelEditFragment fragment;

   public ModelBinder(AvatarModelEditFragment fragment, int kind) {
      super(1);
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object value) {
      Unit unit = Unit.INSTANCE;
      int mode = this.kind;
      AvatarModelEditFragment owner = this.fragment;
      switch(mode) {
      case 0:
         DialogOptions option = (DialogOptions)value;
         Intrinsics.checkNotNullParameter(option, "$this$launch");
         option.mode = 0;
         option.title = owner.getString(2131886558);
         return unit;
      default:
         Live2dModel model = (Live2dModel)value;
         Intrinsics.checkNotNullParameter(model, "it");
         ArrayList items = owner.typeItems;
         // typeItems is cleared first so repeated binds don't duplicate the options; only types 0
         // and 2 are offered, named from typeNames, which must hold both keys or checkNotNull
         // throws.
         items.clear();
         Object typeName = AvatarModelEditFragment.typeNames.get(Integer.valueOf(0));
         Intrinsics.checkNotNull(typeName);
         items.add(new SpinnerOption(0L, (String)typeName));
         typeName = AvatarModelEditFragment.typeNames.get(Integer.valueOf(2));
         Intrinsics.checkNotNull(typeName);
         items.add(new SpinnerOption(2L, (String)typeName));
         Context context = owner.requireContext();
         ArrayAdapter adapter = new ArrayAdapter(context, 17367048, items);
         adapter.setDropDownViewResource(17367049);
         owner.getBinding().typeSpinner.setAdapter(adapter);
         CoverEditBinding binding = owner.getBinding();
         Iterator iterator = owner.typeItems.iterator();

         // Position of the model's type in the spinner, -1 when absent
         int index = 0;
         while(true) {
            if(!iterator.hasNext()) {
               index = -1;
               break;
            }

            // The option id is a long cast to int; a model of type 2 selects position 1, while
            // type 1 matches nothing and leaves the index -1, so the selection is not changed.
            if((int)((SpinnerOption)iterator.next()).id == model.getType()) {
               break;
            }

            ++index;
         }

         if(index >= 0) {
            binding.typeSpinner.setSelection(index);
         }

         // localPath follows the model even when null, but the label is only replaced for
         // non-blank paths.
         owner.localPath = model.getLocal();
         if(model.getLocal() != null && !StringsKt.isBlank(model.getLocal())) {
            binding.tvLocalPath.setText(model.getLocal());
         }

         boolean inUse;
         // An id of 0 skips the database lookup; otherwise a row found by live2dModelDao().getById
         // marks the model as existing.
         if(model.getId() != 0L && AppContainer.getDatabase().live2dModelDao().getById(model.getId()) != null) {
            inUse = true;
         } else {
            inUse = false;
         }

         owner.pendingSave = inUse;
         if(owner.pendingSave) {
            // Listeners that return true consume every touch, so the spinner and folder view can't
            // be used; the lowered alpha marks them as locked.
            binding.typeSpinner.setOnTouchListener((v, event) -> true);
            binding.typeSpinner.setAlpha(0.5F);
            View.OnTouchListener touchBlocker = (v, event) -> true;
            View selectFolderView = binding.selectFolderView;
            selectFolderView.setOnTouchListener(touchBlocker);
            selectFolderView.setAlpha(0.4F);
         }

         owner.coverPath = model.getCover();
         CoverImageView coverView = binding.ivCover;
         Intrinsics.checkNotNullExpressionValue(coverView, "ivCover");
         // The model name goes along to load, and the delete icon appears only for a non-blank
         // cover.
         coverView.load(model.getCover(), model.getName(), null);
         if(model.getCover() != null && !StringsKt.isBlank(model.getCover())) {
            AppCompatImageView deleteIcon = binding.ivMenuDelete;
            Intrinsics.checkNotNullExpressionValue(deleteIcon, "ivMenuDelete");
            AppUtils.visible(deleteIcon);
         }

         binding.tvName.setText(model.getName());
         // A type not in typeTitleIds leaves the description unchanged.
         Integer titleId = (Integer)AvatarModelEditFragment.typeTitleIds.get(Integer.valueOf(model.getType()));
         if(titleId != null) {
            int resId = titleId.intValue();
            binding.tvTypeDesc.setText(owner.getString(resId));
         }

         return unit;
      }
   }
}
