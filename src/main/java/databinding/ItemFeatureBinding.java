/*
 * Holds the views of one feature row: a check icon, a download icon, and name and description
 * texts, with the ConstraintLayout returned by getRoot. It only stores the views it is given and
 * does no lookup or null checks itself.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** A row of the add-on feature list (item_feature), built by FeatureAdapter. */
public final class ItemFeatureBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView ivChecked;
    public final AppCompatImageView ivDownload;
    public final TextView tvDescription;
    public final TextView tvName;

    public ItemFeatureBinding(ConstraintLayout root, AppCompatImageView ivChecked, AppCompatImageView ivDownload,
            TextView tvDescription, TextView tvName) {
        this.root = root;
        this.ivChecked = ivChecked;
        this.ivDownload = ivDownload;
        this.tvDescription = tvDescription;
        this.tvName = tvName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
