/*
 * Shows Live2D models in a RecyclerView list. createBinding inflates each row and checks that its
 * required views exist, and bindListeners wires the row's tap and long-press. bindItem either
 * fills every view or, when the first payload is a Bundle, refreshes only the views named by the
 * Bundle's keys. Row icons and menu actions report back to the Live2dListFragment held as
 * callBack, which also starts the info screen. ModelUpdateHandler supplies the partial-update
 * bundles after changing the item in place.
 */
package app.live2d.list;

import androidx.viewbinding.ViewBinding;
import kotlin.jvm.internal.Intrinsics;

import app.coroutine.AppUtils;

import android.content.Intent;
import ltd.finelink.chat.ui.store.live2d.Live2dInfoActivity;

import app.ui.holder.BindingViewHolder;

import ui.binding.Live2dItemBinding;


import kotlin.collections.CollectionsKt;


import androidx.viewbinding.ViewBindings;


import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Set;

import ltd.finelink.chat.R;
import ltd.finelink.chat.data.entities.Live2dModel;
import ltd.finelink.chat.ui.widget.anima.RotateLoading;
import ltd.finelink.chat.ui.widget.image.CoverImageView;
import ltd.finelink.chat.ui.widget.text.BadgeView;

public final class ModelAdapter extends ModelAdapterBase {

    /**
     * Receives confirmDelete calls from ItemClickListener and from the long-press menu, and starts
     * the info activity for a tapped row.
     */
    public final Live2dListFragment callBack;
    public final Lifecycle lifecycle;

    /**
     * callBack is the list fragment the row buttons report to.
     */
    public ModelAdapter(Context context, Live2dListFragment callBack, LifecycleRegistry lifecycle) {
        super(context);
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
        this.callBack = callBack;
        this.lifecycle = lifecycle;
    }

    @Override
    public final void bindItem(BindingViewHolder holder, ViewBinding viewBinding, Object obj, List payloads) {
        Live2dItemBinding binding = (Live2dItemBinding) viewBinding;
        Live2dModel item = (Live2dModel) obj;
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // Only the first payload counts. An empty list gives null, so the row gets a full bind,
        // and so does a first payload that is not a Bundle.
        Object first = CollectionsKt.getOrNull(payloads, 0);
        BaseBundle payload;
        if (first instanceof Bundle) {
            payload = (Bundle) first;
        } else {
            payload = null;
        }

        TextView name = binding.name;
        TextView description = binding.description;
        ProgressBar progress = binding.progress;
        View iv_download = binding.download;
        // Full bind: every view is set from the item, as for a row that is newly shown or reused.
        if (payload == null) {
            name.setText(item.getName());

            description.setText(item.getDescription());
            binding.category.setText(item.categroy());
            CoverImageView ivCover = binding.cover;
            Intrinsics.checkNotNullExpressionValue(ivCover, "ivCover");
            // 32 is the default-argument mask
            ivCover.load(item.getCover(), item.getName(), item.getDescription());
            progress.setProgress(item.getProgress());
            View iv_delete = binding.menuDelete;
            Intrinsics.checkNotNullExpressionValue(iv_delete, "ivMenuDelete");
            // On a full bind the delete icon is hidden.
            AppUtils.setViewVisible(iv_delete, false);
            Intrinsics.checkNotNullExpressionValue(iv_download, "ivDownload");
            // The download icon shows only for models not yet downloaded, and the next check also
            // hides it when the model's path is empty.
            AppUtils.setViewVisible(iv_download, !item.getDownload());
            if (Intrinsics.areEqual(item.getPath(), "")) {
                AppUtils.setViewVisible(iv_download, false);
            }
            // Action 0 goes on the delete icon and action 1 on the download icon.
            // ItemClickListener maps 0 to confirmDelete and anything else to the download path.
            iv_delete.setOnClickListener(new ItemClickListener(this, item, 0));
            iv_download.setOnClickListener(new ItemClickListener(this, item, 1));
        } else {
            // Partial bind: each key in the Bundle refreshes one view. The values in the Bundle
            // are not read, because the item already holds the new state. For example, a Bundle
            // holding only "progress" calls setProgress and leaves the name, cover and icons
            // alone.
            Set<String> keySet = payload.keySet();
            Intrinsics.checkNotNullExpressionValue(keySet, "keySet(...)");
            for (String key : keySet) {
                // Null keys are skipped, and unknown keys fall through to the default case, which
                // does nothing.
                if (key != null) {
                    switch (key) {
                        case "description":
                            description.setText(item.getDescription());
                            continue;
                        case "progress":
                            progress.setProgress(item.getProgress());
                            continue;
                        case "status":
                            Intrinsics.checkNotNullExpressionValue(iv_download, "ivDownload");
                            // Status 1 hides the download icon, and any other status shows it.
                            AppUtils.setViewVisible(iv_download, item.getStatus() != 1);
                            continue;
                        case "name":
                            name.setText(item.getName());
                            continue;
                        case "cover":
                            {
                                CoverImageView cover = binding.cover;
                                String name2 = item.getName();
                                String description2 = item.getDescription();
                                Lifecycle lifecycle = this.lifecycle;
                                cover.load(item.getCover(), name2, description2);
                                continue;
                            }
                        case "download":
                            Intrinsics.checkNotNullExpressionValue(iv_download, "ivDownload");
                            // Hidden when the status is 1 or the model is downloaded. It is shown
                            // otherwise, for example for status 0 with no download.
                            AppUtils.setViewVisible(iv_download, !(item.getStatus() == 1 || item.getDownload()));
                            continue;
                        default:
                            continue;
                    }
                }
            }

        }
    }

    @Override
    public final ViewBinding createBinding(RecyclerView parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View inflate = inflater.inflate(R.layout.live2d_item, parent, false);

        // i always holds the ID being checked, so when a lookup fails the exception below names
        // the first missing view.
        int i = R.id.badgeView;
        // Several of these views are only checked for presence and are not passed to the binding.
        if (((BadgeView) ViewBindings.findChildViewById(inflate, R.id.badgeView)) != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
            i = R.id.card;
            if (((FrameLayout) ViewBindings.findChildViewById(inflate, R.id.card)) != null) {
                i = R.id.clickView;
                if (((AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.clickView)) != null) {
                    i = R.id.coverImageView;
                    CoverImageView coverImageView = (CoverImageView) ViewBindings.findChildViewById(inflate, R.id.coverImageView);
                    if (coverImageView != null) {
                        i = R.id.download;
                        AppCompatImageView iv_download = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.download);
                        if (iv_download != null) {
                            i = R.id.fakeMICButtonImageView;
                            if (((AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.fakeMICButtonImageView)) != null) {
                                i = R.id.iv_menu_delete;
                                AppCompatImageView iv_menu_delete = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.iv_menu_delete);
                                if (iv_menu_delete != null) {
                                    i = R.id.progress;
                                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate, R.id.progress);
                                    if (progressBar != null) {
                                        i = R.id.recordButtonImageView;
                                        if (((AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.recordButtonImageView)) != null) {
                                            i = R.id.rotateLoading;
                                            if (((RotateLoading) ViewBindings.findChildViewById(inflate, R.id.rotateLoading)) != null) {
                                                i = R.id.tv_description;
                                                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_description);
                                                if (textView != null) {
                                                    i = R.id.tv_status;
                                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_status);
                                                    if (textView2 != null) {
                                                        i = R.id.tv_title;
                                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_title);
                                                        if (textView3 != null) {
                                                            i = R.id.viewBackground;
                                                            View viewBackground = ViewBindings.findChildViewById(inflate, R.id.viewBackground);
                                                            if (viewBackground != null) {
                                                                // Only the root, the cover, both icons, the progress
                                                                // bar, three text views and the background reach the
                                                                // binding.
                                                                return new Live2dItemBinding(constraintLayout, coverImageView, iv_download, iv_menu_delete, progressBar, textView, textView2, textView3, viewBackground);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, a layout without tv_status leaves
        // i at R.id.tv_status, and the message names that resource.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void bindListeners(BindingViewHolder holder, ViewBinding viewBinding) {
        Live2dItemBinding binding = (Live2dItemBinding) viewBinding;

        View itemView = holder.itemView;
        // The item is looked up by the holder's position at click time, so a recycled holder opens
        // the model it shows now. A null item does nothing.
        itemView.setOnClickListener(v -> {
            Live2dModel model = (Live2dModel) getItem(holder.getBindingAdapterPosition());
            if (model != null) {
                Intent intent = new Intent(context, Live2dInfoActivity.class);
                // The info screen receives only the model id, under the key "id".
                intent.putExtra("id", model.getId());
                callBack.startActivity(intent);
            }
        });
        // The row's long-press menu: delete removes the row in one transaction, the files first.
        itemView.setOnLongClickListener(v -> {
            // Uses the same position lookup as the tap handler. A long-press on a row with no
            // model shows no menu but still consumes the event.
            Live2dModel model = (Live2dModel) getItem(holder.getBindingAdapterPosition());
            if (model != null) {
                android.widget.PopupMenu popup = new android.widget.PopupMenu(context, v);
                popup.inflate(2131623950);
                popup.setOnMenuItemClickListener(menuItem -> {
                    if (menuItem.getItemId() == R.id.menu_delete) {
                        // Only downloaded models go to confirmDelete, with false as its flag. The
                        // database row is removed below in either case.
                        if (model.getDownload()) {
                            callBack.confirmDelete(model, false);
                        }
                        androidx.room.RoomDatabase db = app.database.AppContainer.getDatabase();
                        // The delete goes through the DAO's deleteAdapter inside runInTransaction,
                        // with a one-element array holding this model.
                        db.runInTransaction(() -> { app.database.AppContainer.getDatabase().live2dModelDao().deleteAdapter.handleMultiple(new Live2dModel[]{model}); });
                        // After the delete, -1 is posted on the "upStoreLive2d" LiveEventBus
                        // channel to notify its observers.
                        com.jeremyliao.liveeventbus.LiveEventBus.get("upStoreLive2d").post(-1);
                    }
                    // Returning true marks every menu click as handled, including items other than
                    // delete.
                    return true;
                });
                popup.show();
            }
            // Returning true consumes the long-press, so no tap is delivered after it.
            return true;
        });
    }
}
