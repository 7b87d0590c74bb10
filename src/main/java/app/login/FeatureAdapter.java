/*
 * Binds each ExtFeature to a row showing its name, description, a download button and a checked
 * mark. bindItem does a full bind when no Bundle payload arrives. Otherwise it refreshes only the
 * views named by the payload keys, such as those sent by the parent's updateProgress. The download
 * button is shown only while the feature is not downloaded and its status is not 1, and tapping it
 * hands the feature to FeatureDownload.
 */
package app.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.ui.holder.BindingViewHolder;
import androidx.viewbinding.ViewBinding;
import kotlin.collections.CollectionsKt;
import databinding.ItemFeatureBinding;
import androidx.viewbinding.ViewBindings;
import ltd.finelink.chat.R;
import ltd.finelink.chat.data.entities.ExtFeature;
import ltd.finelink.chat.ui.member.MemberActivity;
import app.coroutine.AppUtils;

public final class FeatureAdapter extends AbstractFeatureAdapter {

    public final MemberContract callBack;

    public FeatureAdapter(MemberActivity context, MemberActivity callBack) {
        super(context);
        this.callBack = callBack;
    }

    @Override
    public final void bindItem(BindingViewHolder holder, ViewBinding viewBinding, Object data, List payloads) {
        ItemFeatureBinding binding = (ItemFeatureBinding) viewBinding;
        ExtFeature item = (ExtFeature) data;
        // Only the first payload is examined, and any further payloads are ignored.
        Object obj = CollectionsKt.getOrNull(payloads, 0);
        if (obj instanceof Bundle) {
            Bundle payload = (Bundle) obj;
            Set<String> keys = payload.keySet();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Keys without a case here, such as progress, change nothing on screen.
                if (key != null) {
                    switch (key) {
                        case "name":
                            binding.tvName.setText(item.getName());
                            break;
                        case "description":
                            binding.tvDescription.setText(item.getDescription());
                            break;
                        case "status": {
                            View ivDownload = binding.ivDownload;
                            AppUtils.setViewVisible(ivDownload, item.getStatus() != 1 && !item.getDownload());
                            break;
                        }
                        // A change of the download flag affects both icons, so both are
                        // recomputed; download true hides the button and shows the check.
                        case "download": {
                            View ivDownload = binding.ivDownload;
                            AppUtils.setViewVisible(ivDownload, item.getStatus() != 1 && !item.getDownload());
                            AppCompatImageView ivChecked = binding.ivChecked;
                            AppUtils.setViewVisible(ivChecked, item.getDownload());
                            break;
                        }
                    }
                }
            }
        } else {
            binding.tvName.setText(item.getName());
            binding.tvDescription.setText(item.getDescription());
            View ivDownload = binding.ivDownload;
            AppUtils.setViewVisible(ivDownload, item.getStatus() != 1 && !item.getDownload());
            AppCompatImageView ivChecked = binding.ivChecked;
            AppUtils.setViewVisible(ivChecked, item.getDownload());
            // The click listener is attached only on a full bind, so partial updates keep the
            // listener from the last full bind, which captured the item object of that bind.
            ivDownload.setOnClickListener(v -> FeatureDownload.start(v.getContext(), item));
        }
    }

    @Override
    public final void bindListeners(BindingViewHolder holder, ViewBinding binding) {
    }

    @Override
    public final ViewBinding createBinding(RecyclerView parent) {
        // Inflated without attaching to the parent, since the RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.item_feature, parent, false);
        // id always holds the view being looked up, so when a lookup returns null the exception
        // below names that missing view.
        int id = R.id.ivChecked;
        AppCompatImageView ivChecked = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivChecked);
        if (ivChecked != null) {
            id = R.id.ivDownload;
            AppCompatImageView ivDownload = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivDownload);
            if (ivDownload != null) {
                id = R.id.tvDescription;
                TextView tvDescription = (TextView) ViewBindings.findChildViewById(view, R.id.tvDescription);
                if (tvDescription != null) {
                    id = R.id.tv_name;
                    TextView tvName = (TextView) ViewBindings.findChildViewById(view, R.id.tv_name);
                    if (tvName != null) {
                        return new ItemFeatureBinding((ConstraintLayout) view, ivChecked, ivDownload, tvDescription, tvName);
                    }
                }
            }
        }
        // Reached only when one of the four required child views is absent from the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }


}
