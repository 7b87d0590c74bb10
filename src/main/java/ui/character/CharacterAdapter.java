/*
 * Binds Character items to list rows and routes row and button events to CharacterListFragment.
 * createBinding inflates the row layout and verifies each required child view. bindItem fills
 * those views either fully or, when the first payload is a Bundle, only for the keys it names.
 * bindListeners sends a row tap to openInfo and a long press to showMenu. The fragment given as
 * callBack is shared through the callback field with CharacterClickListener.
 */
package ui.character;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.holder.BindingViewHolder;

import ui.binding.CharacterItemBinding;

import java.util.List;
import java.util.Set;

import ltd.finelink.chat.ui.widget.anima.RotateLoading;
import ltd.finelink.chat.ui.widget.image.CoverImageView;
import ltd.finelink.chat.ui.widget.text.BadgeView;

public final class CharacterAdapter extends BaseItemBinder {

    public final Lifecycle lifecycle;

    /**
     * This field receives the load, edit, delete and navigation requests, and
     * CharacterClickListener reads it directly.
     */
    public final CharacterListFragment callback;

    public CharacterAdapter(Context context, CharacterListFragment callBack, LifecycleRegistry lifecycle) {
        super(context);
        // These Intrinsics checks throw at construction if either argument is null, so callback
        // and lifecycle are non-null afterwards.
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
        this.callback = callBack;
        this.lifecycle = lifecycle;
    }

    @Override
    public final void bindItem(BindingViewHolder holder, ViewBinding viewBinding, Object item, List payloads) {
        CharacterItemBinding binding = (CharacterItemBinding) viewBinding;
        ltd.finelink.chat.data.entities.Character item2 = (ltd.finelink.chat.data.entities.Character) item;
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // Only the first payload is considered. getOrNull yields null for an empty list, and a
        // payload that is not a Bundle also leads to a full bind.
        Object first = kotlin.collections.CollectionsKt.getOrNull(payloads, 0);
        Bundle str = null;
        if (first instanceof Bundle) {
            str = (Bundle) first;
        }
        TextView tvDescription = binding.tvDescription;
        TextView tvName = binding.tvName;
        
        // Full bind: sets both texts, loads the cover from the avatar with the name as second
        // argument, and attaches fresh listeners that carry this item. Mode 0 is used for the
        // load-chat button and mode 1 for the edit button.
        if (str == null) {
            tvName.setText(item2.getName());
            tvDescription.setText(item2.getDescription());

            CoverImageView ivIcon = binding.ivCover;
            Intrinsics.checkNotNullExpressionValue(ivIcon, "ivCover");
            ivIcon.load(item2.getAvatar(), item2.getName(), null);
            
            AppCompatImageView loadChat = binding.ivLoadChat;

            loadChat.setOnClickListener(new CharacterClickListener(this, item2, 0));
            AppCompatImageView toEdit = binding.ivEdit;

            toEdit.setOnClickListener(new CharacterClickListener(this, item2, 1));
        } else {
            // Partial bind: each key refreshes one view. A payload with keys name and cover
            // updates tvName and the cover but leaves tvDescription untouched, along with the
            // listeners set by the last full bind.
            Set<String> keys = str.keySet();
            Intrinsics.checkNotNullExpressionValue(keys, "keySet(...)");
            for (String str2 : keys) {
                if (str2 != null) {
                    // Each hash branch is confirmed with equals, so a key whose hash matches by
                    // chance is not acted on. Unknown keys and null keys are skipped.
                    int hashCode = str2.hashCode();
                    if (hashCode != 3373707) {
                        if (hashCode != 94852023) {
                            if (hashCode == -1724546052 && str2.equals("description")) {
                                tvDescription.setText(item2.getDescription());
                            }
                        } else if (str2.equals("cover")) {
                            binding.ivCover.load(item2.getAvatar(), item2.getName(), null);
                        }
                    } else if (str2.equals("name")) {
                        tvName.setText(item2.getName());
                    }
                }
            }
        }
    }

    @Override
    public final ViewBinding createBinding(RecyclerView parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches row views itself.
        View inflate = inflater.inflate(2131492989, parent, false);
        // missingId always holds the ID being checked, so the exception below names the first
        // absent child. The badge, frame and loading views are only checked for presence and are
        // not kept in the binding.
        int missingId = 2131296411;

        if (((BadgeView) ViewBindings.findChildViewById(inflate, 2131296411)) != null) {

            // The layout root must be a ConstraintLayout; any other root type throws
            // ClassCastException here.
            ConstraintLayout root = (ConstraintLayout) inflate;
            missingId = 2131296578;
            if (((FrameLayout) ViewBindings.findChildViewById(inflate, 2131296578)) != null) {

                missingId = 2131296652;
                CoverImageView ivIcon = (CoverImageView) ViewBindings.findChildViewById(inflate, 2131296652);
                if (ivIcon != null) {

                    //到编辑按钮编辑
                    missingId = 2131296657;
                    AppCompatImageView toEdit = (AppCompatImageView) ViewBindings.findChildViewById(inflate, 2131296657);
                    if (toEdit != null) {
                        
                        missingId = 2131296674;
                        AppCompatImageView loadChar = (AppCompatImageView) ViewBindings.findChildViewById(inflate, 2131296674);
                        if (loadChar != null) {
                            missingId = 2131297081;
                            if (((RotateLoading) ViewBindings.findChildViewById(inflate, 2131297081)) != null) {

                                //角色描述
                                missingId = 2131297306;
                                TextView tvDescription = (TextView) ViewBindings.findChildViewById(inflate, 2131297306);
                                if (tvDescription != null) {

                                    //名字 tvName
                                    missingId = 2131297384;
                                    TextView tvName = (TextView) ViewBindings.findChildViewById(inflate, 2131297384);
                                    if (tvName != null) {
                                        missingId = 2131297500;
                                        View tip = ViewBindings.findChildViewById(inflate, 2131297500);
                                        if (tip != null) {
                                            // The arguments must follow the CharacterItemBinding
                                            // constructor order: root, cover, edit, load-chat,
                                            // description, name, tip.
                                            return new CharacterItemBinding(root, ivIcon, toEdit, loadChar, tvDescription, tvName, tip);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
        // This is reached only when a lookup returned null. getResourceName turns the stored ID
        // into a readable name for the message.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void bindListeners(BindingViewHolder holder, ViewBinding viewBinding) {
        CharacterItemBinding binding = (CharacterItemBinding) viewBinding;
        // Both handlers read the holder's position when fired rather than at bind time, so a
        // recycled holder acts on its current item.
        View.OnClickListener clickListener = v -> openInfo(holder);
        View root = holder.itemView;

        root.setOnClickListener(clickListener);

        // A long press on the row opens the character popup menu.
        root.setOnLongClickListener(v -> showMenu(holder, root));
    }

    /**
     * The row's popup menu (store_item): its delete item asks for confirmation, then tells the
     * character lists. No item at the position, no menu; the long press is consumed either way.
     */
    public final boolean showMenu(BindingViewHolder holder, View anchor) {
        // This uses the binding-adapter position, whereas openInfo uses the layout position.
        ltd.finelink.chat.data.entities.Character item = (ltd.finelink.chat.data.entities.Character) getItem(holder.getBindingAdapterPosition());
        if (item != null) {
            android.widget.PopupMenu popup = new android.widget.PopupMenu(context, anchor);
            popup.inflate(2131623950);
            popup.setOnMenuItemClickListener(menuItem -> {
                // Menu items other than delete are consumed with no action. The event is posted,
                // with an empty string as its value, as soon as confirmDelete returns.
                if (menuItem.getItemId() == ltd.finelink.chat.R.id.menu_delete) {
                    callback.confirmDelete(item, false);
                    com.jeremyliao.liveeventbus.LiveEventBus.get("upStoreCharacter").post("");
                }
                return true;
            });
            popup.show();
        }
        return true;
    }

    /** A row tap opens the character's detail screen; a position with no item opens nothing. */
    public final void openInfo(BindingViewHolder holder) {
        ltd.finelink.chat.data.entities.Character character = (ltd.finelink.chat.data.entities.Character) getItem(holder.getLayoutPosition());
        if (character != null) {
            // The item's id is passed as the id extra. requireContext throws if the fragment is
            // not attached.
            callback.startActivity(new android.content.Intent(callback.requireContext(), ltd.finelink.chat.ui.store.character.CharacterInfoActivity.class).putExtra("id", character.getId()));
        }
    }
}
