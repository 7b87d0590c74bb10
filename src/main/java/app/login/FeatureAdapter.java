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
import binding.LayoutBinding;
import app.snackbar.ClickHandler;
import collections.ListUtils;
import databinding.ItemFeatureBinding;
import lookup.ViewFinder;
import ltd.finelink.chat.R;
import ltd.finelink.chat.data.entities.ExtFeature;
import ltd.finelink.chat.ui.member.MemberActivity;
import views.ViewUtils;

public final class FeatureAdapter extends AbstractFeatureAdapter {

    public final FeatureCallBack callBack;

    public FeatureAdapter(MemberActivity context, MemberActivity callBack) {
        super(context);
        this.callBack = callBack;
    }

    /**
     * A Bundle as the first payload means a partial update, so only the views tied to its keys are
     * refreshed. Any other payload leads to a full bind.
     */
    @Override
    public final void convert(BindingViewHolder holder, LayoutBinding viewBinding, Object data, List payloads) {
        ItemFeatureBinding binding = (ItemFeatureBinding) viewBinding;
        ExtFeature item = (ExtFeature) data;
        Object obj = ListUtils.getOrNull(0, payloads);
        if (obj instanceof Bundle) {
            Bundle payload = (Bundle) obj;
            Set<String> keys = payload.keySet();
            Iterator<String> iterator = keys.iterator();
            // Keys without a case here, such as progress, change nothing on screen.
            while (iterator.hasNext()) {
                String key = iterator.next();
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
                            ViewUtils.setViewVisible(ivDownload, item.getStatus() != 1);
                            break;
                        }
                        // ivDownload shows only when status is not 1 and the feature is not
                        // downloaded. ivChecked shows only for a downloaded one.
                        case "download": {
                            View ivDownload = binding.ivDownload;
                            ViewUtils.setViewVisible(ivDownload, item.getStatus() != 1 && !item.getDownload());
                            AppCompatImageView ivChecked = binding.ivChecked;
                            ViewUtils.setViewVisible(ivChecked, item.getDownload());
                            break;
                        }
                    }
                }
            }
        } else {
            // In a full bind the click listener is attached only here, so partial updates keep the
            // listener set earlier.
            binding.tvName.setText(item.getName());
            binding.tvDescription.setText(item.getDescription());
            View ivDownload = binding.ivDownload;
            ViewUtils.setViewVisible(ivDownload, !item.getDownload());
            AppCompatImageView ivChecked = binding.ivChecked;
            ViewUtils.setViewVisible(ivChecked, item.getDownload());
            ivDownload.setOnClickListener(new ClickHandler(20, FeatureAdapter.this, item));
        }
    }

    /**
     * Left empty because the download click is bound per item in convert.
     */
    @Override
    public final void registerListener(BindingViewHolder holder, LayoutBinding binding) {
    }

    @Override
    public final LayoutBinding getViewBinding(RecyclerView parent) {
        View view = inflater.inflate(R.layout.item_feature, parent, false);
        // id tracks the view being looked up, so the exception names the first missing one.
        int id = R.id.ivChecked;
        AppCompatImageView ivChecked = (AppCompatImageView) ViewFinder.findChildViewById(R.id.ivChecked, view);
        if (ivChecked != null) {
            id = R.id.ivDownload;
            AppCompatImageView ivDownload = (AppCompatImageView) ViewFinder.findChildViewById(R.id.ivDownload, view);
            if (ivDownload != null) {
                id = R.id.tvDescription;
                TextView tvDescription = (TextView) ViewFinder.findChildViewById(R.id.tvDescription, view);
                if (tvDescription != null) {
                    id = R.id.tv_name;
                    TextView tvName = (TextView) ViewFinder.findChildViewById(R.id.tv_name, view);
                    if (tvName != null) {
                        return new ItemFeatureBinding((ConstraintLayout) view, ivChecked, ivDownload, tvDescription, tvName);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }


}
