/*
 * Holds the views of a layout that the caller has already inflated: bind casts the given root to
 * LinearLayout and finds the other eight views by id, passing them to the constructor in its
 * parameter order. Nothing is inflated here, so the layout must be built before bind is called.
 * getRoot returns the same root.
 */
package ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import ltd.finelink.chat.R;
import ltd.finelink.chat.ui.widget.image.CoverImageView;

public final class CoverEditBinding implements ViewBinding {
   public final LinearLayout root;

   public final Toolbar toolbar;

   public final CoverImageView ivCover;

   public final AppCompatImageView ivMenuDelete;

   public final EditText tvName;

   public final Spinner typeSpinner;

   public final TextView tvTypeDesc;

   public final View selectFolderView;

   public final TextView tvLocalPath;

   public CoverEditBinding(LinearLayout root, Toolbar toolbar, CoverImageView ivCover,
         AppCompatImageView ivMenuDelete, EditText tvName, Spinner typeSpinner, TextView tvTypeDesc,
         View selectFolderView, TextView tvLocalPath) {
      this.root = root;
      this.toolbar = toolbar;
      this.ivCover = ivCover;
      this.ivMenuDelete = ivMenuDelete;
      this.tvName = tvName;
      this.typeSpinner = typeSpinner;
      this.tvTypeDesc = tvTypeDesc;
      this.selectFolderView = selectFolderView;
      this.tvLocalPath = tvLocalPath;
   }

   public static CoverEditBinding bind(View root) {
      // A root that is not a LinearLayout throws ClassCastException; an id the layout lacks leaves
      // its field null.
      return new CoverEditBinding((LinearLayout) root, root.findViewById(R.id.toolbar),
            root.findViewById(R.id.ivCover), root.findViewById(R.id.ivMenuDelete),
            root.findViewById(R.id.tv_name), root.findViewById(R.id.typeSpinner),
            root.findViewById(R.id.tvTypeDesc), root.findViewById(R.id.selectFolderView),
            root.findViewById(R.id.tvLocalPath));
   }

   /**
    * Returns the root passed to bind or the constructor.
    */
   @Override
   public final View getRoot() {
      return this.root;
   }
}
