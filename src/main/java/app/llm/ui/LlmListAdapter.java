/*
 * Binds LLM entities into item_llm rows: name, description, cover, category, progress and whether
 * the edit, chat, download and delete buttons show. Each button is wired to an
 * LlmItemClickListener that carries an action code. bindItem does a full bind when no Bundle
 * payload is given and otherwise updates only the views named by the Bundle's keys. createBinding
 * checks the inflated layout's required children in a fixed order. A row tap opens
 * LLMInfoActivity, and a long press offers a delete menu that removes the LLM from the Room
 * database and posts its id on the upStoreLLM event.
 */
package app.llm.ui;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ui.binding.LlmItemViews;

import android.content.Context;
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

import app.coroutine.AppUtils;
import android.content.Intent;
import ltd.finelink.chat.ui.store.llm.LLMInfoActivity;
import app.ui.holder.BindingViewHolder;
import kotlin.jvm.internal.Intrinsics;
import ltd.finelink.chat.R;
import ltd.finelink.chat.data.entities.LLM;
import ltd.finelink.chat.ui.widget.anima.RotateLoading;
import ltd.finelink.chat.ui.widget.image.CoverImageView;
import ltd.finelink.chat.ui.widget.text.BadgeView;

public final class LlmListAdapter extends LlmBaseAdapter {
    /**
     * Always the LlmListFragment given to the constructor; LlmItemClickListener and the row
     * listeners below cast it back to that class.
     */
    public final LlmCallback callback;
    public final Lifecycle lifecycle;

    public LlmListAdapter(Context context, LlmListFragment callBack, LifecycleRegistry lifecycle) {
        super(context);
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
        this.callback = callBack;
        this.lifecycle = lifecycle;
    }

    /** Rebinds the row of the LLM whose id reads as id; every row when none has it. */
    public final void upItemsPayload(String id) {
        List<Object> items = getItems();
        for (int i = 0; i < items.size(); i++) {
            // The id is compared as text, so an LLM whose id is 5 matches "5"; the first match is
            // refreshed and the method returns before the full refresh.
            if (String.valueOf(((LLM) items.get(i)).getId()).equals(id)) {
                // With no payload the bind below receives no Bundle and redraws the whole row.
                notifyItemChanged(i);
                return;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Items must be LLM objects and the binding must be the LlmItemViews made by createBinding, or
     * the casts below fail.
     */
    @Override
    public final void bindItem(BindingViewHolder holder, ViewBinding viewBinding, Object item, List payloads) {
        LlmItemViews binding = (LlmItemViews) viewBinding;
        LLM llm = (LLM) item;
        Intrinsics.checkNotNullParameter(payloads, "payloads");

        // a Bundle payload carries only the keys that changed
        Bundle bundle;
        // An empty payload list yields null here, and a first payload that is not a Bundle is
        // handled the same way, so both lead to a full bind; later payloads are never read.
        Object payload = kotlin.collections.CollectionsKt.getOrNull(payloads, 0);
        if (payload instanceof Bundle) {
            bundle = (Bundle) payload;
        } else {
            bundle = null;
        }

        ProgressBar progressBar = binding.progressBar;
        TextView nameView = binding.tvName;
        View chatButton = binding.ivChat;
        View editButton = binding.ivEdit;
        View downloadButton = binding.ivDownload;
        if (bundle == null) {

            nameView.setText(llm.getName());

            binding.tvDescription.setText(llm.getDescription());

            CoverImageView coverView = binding.ivCover;
            Intrinsics.checkNotNullExpressionValue(coverView, "ivCover");

            coverView.load(llm.getCover(), llm.getName(), null);

            progressBar.setProgress(llm.getProgress());

            Intrinsics.checkNotNullExpressionValue(editButton, "ivEdit");
            // In a full bind, edit and chat show only for downloaded models and the download
            // button only for models not yet downloaded.
            AppUtils.setViewVisible(editButton, llm.getDownload());

            binding.tvCategory.setText(llm.categroy());

            View deleteButton = binding.ivMenuDelete;
            Intrinsics.checkNotNullExpressionValue(deleteButton, "ivMenuDelete");
            // The row's delete icon is always hidden here; the long-press menu set in
            // bindListeners offers deletion instead.
            AppUtils.setViewVisible(deleteButton, false);

            Intrinsics.checkNotNullExpressionValue(downloadButton, "ivDownload");
            AppUtils.setViewVisible(downloadButton, !llm.getDownload());

            Intrinsics.checkNotNullExpressionValue(chatButton, "ivChat");
            AppUtils.setViewVisible(chatButton, llm.getDownload());

            // Type 1 overrides the download-based visibility: edit and chat show and download
            // hides, whatever getDownload returns.
            if (llm.getType() == 1) {
                AppUtils.setViewVisible(downloadButton, false);
                AppUtils.makeVisible(editButton);
                AppUtils.makeVisible(chatButton);
                AppUtils.setViewVisible(deleteButton, false);
            }

            // Listeners are made anew on each full bind so they hold the LLM now in this row;
            // codes 0 to 3 select edit, delete, chat and the default download branch of
            // LlmItemClickListener.
            editButton.setOnClickListener(new LlmItemClickListener(this, llm, 0));
            deleteButton.setOnClickListener(new LlmItemClickListener(this, llm, 1));
            chatButton.setOnClickListener(new LlmItemClickListener(this, llm, 2));
            downloadButton.setOnClickListener(new LlmItemClickListener(this, llm, 3));

        } else {
            // Each key present is handled on its own, and keys with no case below leave the row
            // untouched.
            Set<String> keySet = bundle.keySet();
            Intrinsics.checkNotNullExpressionValue(keySet, "keySet(...)");
            for (String change : keySet) {
                if (change == null) {
                    continue;
                }
                switch (change) {
                    case "name":
                        nameView.setText(llm.getName());
                        break;

                    case "cover":
                        CoverImageView coverView2 = binding.ivCover;
                        String cover = llm.getCover();

                        coverView2.load(cover, llm.getName(), null);

                        break;
                    case "progress":
                        progressBar.setProgress(llm.getProgress());
                        break;
                    // Unlike the full bind, this path also keeps download hidden while getStatus()
                    // is 1, and it does not apply the type 1 override of the full bind.
                    case "download":

                        Intrinsics.checkNotNullExpressionValue(downloadButton, "ivDownload");
                        AppUtils.setViewVisible(downloadButton, (llm.getStatus() != 1) && llm.getDownload() == false);

                        Intrinsics.checkNotNullExpressionValue(editButton, "ivEdit");
                        AppUtils.setViewVisible(editButton, llm.getDownload());

                        Intrinsics.checkNotNullExpressionValue(chatButton, "ivChat");
                        AppUtils.setViewVisible(chatButton, llm.getDownload());

                        break;
                    // A status change touches only the download button and uses the same rule as
                    // the download key.
                    case "status":
                        Intrinsics.checkNotNullExpressionValue(downloadButton, "ivDownload");
                        AppUtils.setViewVisible(downloadButton, llm.getStatus() != 1 && !llm.getDownload());
                        break;
                }
            }
        }
    }

    /**
     * The view is inflated without attaching it to parent, leaving attachment to the RecyclerView;
     * the root is handed to LlmItemViews as well.
     */
    @Override
    public final ViewBinding createBinding(RecyclerView parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = inflater.inflate(R.layout.item_llm, parent, false);
        int id;
        View llContainer;

        // id always holds the id being looked up, so when a lookup returns null the exception at
        // the end names that view.
        id = R.id.ad_layout;

        // ad_layout, fl_progress, iv_arrow, iv_menu_activity, loading_view and progress_lottie are
        // only checked for presence and are not passed to LlmItemViews.
        if (((BadgeView) ViewBindings.findChildViewById(inflate, R.id.ad_layout)) != null) {
            // The root view itself must be a ConstraintLayout, or this cast throws.
            ConstraintLayout clCard = (ConstraintLayout) inflate;
            id = R.id.fl_progress;
            if (((FrameLayout) ViewBindings.findChildViewById(inflate, R.id.fl_progress)) != null) {
                id = R.id.iv_arrow;
                if (((AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.iv_arrow)) != null) {
                    id = R.id.iv_edit;
                    AppCompatImageView ivEdit = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.iv_edit);
                    if (ivEdit != null) {
                        id = R.id.iv_cover;
                        CoverImageView ivCover = (CoverImageView) ViewBindings.findChildViewById(inflate, R.id.iv_cover);
                        if (ivCover != null) {
                            id = R.id.iv_chat;
                            AppCompatImageView ivChat = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.iv_chat);
                            if (ivChat != null) {
                                id = R.id.iv_download;
                                AppCompatImageView ivDownload = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.iv_download);
                                if (ivDownload != null) {
                                    id = R.id.iv_menu_activity;
                                    if (((AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.iv_menu_activity)) != null) {
                                        id = R.id.iv_menu_delete;
                                        AppCompatImageView ivMenuDelete = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.iv_menu_delete);
                                        if (ivMenuDelete != null) {
                                            id = R.id.ll_download_progress;
                                            ProgressBar llDownloadProgress = (ProgressBar) ViewBindings.findChildViewById(inflate, R.id.ll_download_progress);
                                            if (llDownloadProgress != null) {
                                                id = R.id.loading_view;
                                                if (((AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.loading_view)) != null) {
                                                    id = R.id.progress_lottie;
                                                    if (((RotateLoading) ViewBindings.findChildViewById(inflate, R.id.progress_lottie)) != null) {
                                                        id = R.id.tv_name;
                                                        TextView tvName = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_name);
                                                        if (tvName != null) {
                                                            id = R.id.tv_description;
                                                            TextView tvDescription = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_description);
                                                            if (tvDescription != null) {
                                                                id = R.id.tv_state;
                                                                TextView tvState = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_state);
                                                                if (tvState != null) {
                                                                    id = R.id.view_divider;
                                                                    llContainer = ViewBindings.findChildViewById(inflate, R.id.view_divider);
                                                                    if (llContainer != null) {
                                                                        // The argument order has to match the LlmItemViews
                                                                        // constructor: view_divider goes in first and the
                                                                        // root second to last.
                                                                        return new LlmItemViews(llContainer, llDownloadProgress, tvName, tvDescription, tvState, ivEdit, ivChat, ivDownload, ivMenuDelete, clCard, ivCover);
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
            }
        }
        // Reached only when a lookup returned null; getResourceName turns id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(id));
    }

    /**
     * Sets the row listeners once per holder, so each listener finds its LLM by the holder's
     * current position when the event fires rather than capturing one.
     */
    @Override
    public final void bindListeners(BindingViewHolder holder, ViewBinding viewBinding) {
        LlmItemViews binding = (LlmItemViews) viewBinding;
        View layoutView = holder.itemView;
        layoutView.setOnClickListener(v -> {
            // The null check skips the tap when getItem returns nothing for that position.
            LLM llm = (LLM) getItem(holder.getBindingAdapterPosition());
            if (llm != null) {
                Intent intent = new Intent(context, LLMInfoActivity.class);
                intent.putExtra("id", llm.getId());
                ((LlmListFragment) callback).startActivity(intent);
            }
        });
        // The row's long-press menu: delete removes the row in one transaction, the files first.
        layoutView.setOnLongClickListener(v -> {
            LLM llm = (LLM) getItem(holder.getBindingAdapterPosition());
            if (llm != null) {
                android.widget.PopupMenu popup = new android.widget.PopupMenu(context, v);
                popup.inflate(2131623950);
                popup.setOnMenuItemClickListener(menuItem -> {
                    if (menuItem.getItemId() == R.id.menu_delete) {
                        // Only downloaded models go through confirmDelete; the database delete
                        // below runs as soon as that call returns, whether or not the model was
                        // downloaded.
                        if (llm.getDownload()) {
                            ((LlmListFragment) callback).confirmDelete(llm, false);
                        }
                        androidx.room.RoomDatabase db = app.database.AppContainer.getDatabase();
                        // The DAO's delete adapter gets a one-element array holding this LLM,
                        // inside one Room transaction.
                        db.runInTransaction(() -> { app.database.AppContainer.getDatabase().llmDao().__deleteAdapterOfLLM.handleMultiple(new LLM[]{llm}); });
                        // Observers of the upStoreLLM key get the removed id, posted after the
                        // transaction has run.
                        com.jeremyliao.liveeventbus.LiveEventBus.get("upStoreLLM").post(llm.getId());
                    }
                    // Returning true marks any menu item click as handled, delete or not.
                    return true;
                });
                popup.show();
            }
            // Returning true consumes the long press, so the row's click listener does not also
            // fire.
            return true;
        });
    }

}
