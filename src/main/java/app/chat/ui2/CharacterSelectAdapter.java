/*
 * Binds Character rows for the character-picking screen and reports taps. createBinding inflates
 * item_character and looks up every required child, bindItem fills name, description, cover and a
 * selection mark, and bindListeners wires a click that passes the tapped character to onItemClick.
 * Row identity and change detection come from a CharacterDiffCallback in mode 0. bindItem also
 * accepts a Bundle payload naming which text fields to refresh, instead of redrawing the whole
 * row.
 */
package app.chat.ui2;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;
import java.util.Set;

import app.ui.holder.BindingViewHolder;
import app.ui.holder.ItemViewHolder;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import ltd.finelink.chat.R;
import ltd.finelink.chat.data.entities.Character;
import ltd.finelink.chat.ui.chat.CharacterSelectActivity;
import ltd.finelink.chat.ui.widget.image.CoverImageView;
import ui.binding.ItemCharacterBinding;
import androidx.viewbinding.ViewBindings;

public final class CharacterSelectAdapter extends ItemViewHolder {
    public final CharacterDiffCallback diffCallback = new CharacterDiffCallback(0);
    /**
     * Set by the owner after construction; while it is null, taps do nothing.
     */
    public Function1 onItemClick;
    /**
     * Id of the chosen character, or null when none is chosen; only the row whose id equals it
     * shows the selection mark.
     */
    public final Long selectedId;

    public CharacterSelectAdapter(CharacterSelectActivity characterSelectActivity, Long selectedId) {
        super(characterSelectActivity);
        Intrinsics.checkNotNullParameter(characterSelectActivity, "context");
        this.selectedId = selectedId;
    }

    @Override
    public final void bindItem(BindingViewHolder bindingViewHolder, ViewBinding viewBinding, Object item, List list) {
        ItemCharacterBinding itemCharacterBinding = (ItemCharacterBinding) viewBinding;
        Character character = (Character) item;
        Intrinsics.checkNotNullParameter(list, "payloads");
        // Only the first payload is inspected; an empty list or a first payload that is not a
        // Bundle means a full bind.
        Object orNull = CollectionsKt.getOrNull(list, 0);
        Bundle bundle = orNull instanceof Bundle ? (Bundle) orNull : null;
        if (bundle == null) {
            itemCharacterBinding.tvName.setText(character.getName());
            itemCharacterBinding.tvDescription.setText(character.getDescription());
            CoverImageView coverImageView = itemCharacterBinding.ivCover;
            Intrinsics.checkNotNullExpressionValue(coverImageView, "ivCover");
            coverImageView.load(character.getAvatar(), character.getName(), null);
            long id = character.getId();
            Long l = this.selectedId;
            // Visibility 0 is VISIBLE and 8 is GONE. With selectedId 7, the row of character 7
            // shows the mark and every other row hides it; a null selectedId hides it everywhere.
            itemCharacterBinding.ivSelected.setVisibility(l != null && id == l.longValue() ? 0 : 8);
            return;
        }
        // Partial bind: each key in the Bundle refreshes one text view. Keys other than name and
        // description are ignored, and the cover and selection mark are left as they are.
        Set<String> keySet = bundle.keySet();
        Intrinsics.checkNotNullExpressionValue(keySet, "keySet(...)");
        for (String key : keySet) {
            if (Intrinsics.areEqual(key, "name")) {
                itemCharacterBinding.tvName.setText(character.getName());
            } else if (Intrinsics.areEqual(key, "description")) {
                itemCharacterBinding.tvDescription.setText(character.getDescription());
            }
        }
    }

    @Override
    public final CharacterDiffCallback getDiffCallback() {
        return this.diffCallback;
    }

    @Override
    public final ViewBinding createBinding(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        View view = inflater.inflate(R.layout.item_character, recyclerView, false);
        // i tracks the id being looked up, so the exception can name the first missing child view.
        int i = R.id.ivCover;
        CoverImageView coverImageView = (CoverImageView) ViewBindings.findChildViewById(view, R.id.ivCover);
        if (coverImageView != null) {
            i = R.id.iv_selected;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_selected);
            if (imageView != null) {
                i = R.id.tv_description;
                TextView descriptionView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_description);
                if (descriptionView != null) {
                    i = R.id.tv_name;
                    TextView nameView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_name);
                    if (nameView != null) {
                        return new ItemCharacterBinding((ConstraintLayout) view, coverImageView, imageView, descriptionView, nameView);
                    }
                }
            }
        }
        // Reached when any of the four child views is missing from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void bindListeners(BindingViewHolder bindingViewHolder, ViewBinding viewBinding) {
        ItemCharacterBinding itemCharacterBinding = (ItemCharacterBinding) viewBinding;
        // The listener reads the holder's position at tap time, not at bind time, so a row that
        // has moved still reports its current item.
        bindingViewHolder.itemView.setOnClickListener(view -> select(bindingViewHolder));
    }

    /** A tap hands the row's character to onItemClick; a position with no item is ignored. */
    public final void select(BindingViewHolder holder) {
        Character character = (Character) getItem(holder.getLayoutPosition());
        if (character != null && onItemClick != null) {
            onItemClick.invoke(character);
        }
    }
}
