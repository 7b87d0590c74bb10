/*
 * Fills the icon chooser's list rows, where each item is one entry value from the preference.
 * createBinding inflates a row holding an icon and a checkable label. bindItem finds the item's
 * index in the preference's entryValues and uses that index to pick the label text from entries
 * and the mipmap icon name from entryIcons. The row is checked when the item equals the
 * preference's current value. Clicking a row reports the item's string through onItemSelected, and
 * the listener set in bindItem also dismisses the chooser.
 */
package ltd.finelink.chat.lib.prefs;

import kotlin.jvm.internal.Intrinsics;

import app.ui.holder.BindingViewHolder;
import app.ui.holder.ItemAdapter;


import androidx.viewbinding.ViewBinding;

import androidx.core.content.ContextCompat;

import ui.binding.CheckedItemBinding;

import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class IconListAdapter extends ItemAdapter {
    /**
     * Supplies entries, entryValues, entryIcons, the current value and the onItemSelected
     * callback; these are read on every bind, so changes show up the next time a row is bound.
     */
    public final IconListPreference.IconChooser preference;

    public static final int $stable = 0;

    public IconListAdapter(IconListPreference.IconChooser preference, Context context) {
        super(context);
        this.preference = preference;
    }

    @Override
    public final ViewBinding createBinding(RecyclerView parent) {
        // The row is inflated without attaching it, since the RecyclerView adds it itself; each
        // required child is then looked up by id, and a missing one falls through to the exception
        // below.
        View view = inflater.inflate(2131493001, parent, false);
        int i = 2131296614;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131296614);
        if (imageView != null) {
            int i2 = 2131296721;
            CheckedTextView textView = (CheckedTextView) ViewBindings.findChildViewById(view, 2131296721);
            if (textView != null) {
                return new CheckedItemBinding((RelativeLayout) view, imageView, textView);
            }
            // Icon was found but the label was not, so the label's id replaces the icon's id in
            // the error message.
            i = i2;
        }

        // i holds the id of the first required child that was not found, turned into its resource
        // name for the message.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void bindListeners(BindingViewHolder holder, ViewBinding binding) {
        // The item is looked up by the holder's layout position at click time rather than at bind
        // time, so a row that has moved reports its current value; a null item or a missing
        // callback does nothing.
        View.OnClickListener listener = v -> {
            CharSequence value = (CharSequence) getItem(holder.getLayoutPosition());
            if (value != null && preference.onItemSelected != null) {
                preference.onItemSelected.invoke(value.toString());
            }
        };
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public final void bindItem(BindingViewHolder holder, ViewBinding binding, Object item, List payloads) {
        CheckedItemBinding b = (CheckedItemBinding) binding;
        CharSequence t = (CharSequence) item;
        Drawable drawable = null;
        String iconName = t.toString();

        IconListPreference.IconChooser pref = this.preference;
        CharSequence [] arr = pref.entryValues;
        // Stays -1 when entryValues is null or contains no value equal to the icon name.
        int idx = -1;

        // Search the entry values from the last one down to the first
        if (arr != null) {
            // Walks from the last index down to 0 and stops at the first match, so with duplicate
            // values the highest index wins; e.g. values [a, b, a] and name a give idx 2.
            int size = arr.length - 1;
            if (size >= 0) {
                while (true) {
                    int tempSize = size - 1;
                    if (Intrinsics.areEqual((Object) arr[size], (Object) iconName)) {
                        idx = size;
                        break;
                    }
                    if (tempSize < 0) {
                        break;
                    }
                    size = tempSize;
                }
            }
        }

        CharSequence[] entries = pref.entries;
        if (entries != null) {
            CharSequence entry = entries[idx];
            CheckedTextView checkedTextView = b.checkedLabel;
            checkedTextView.setText(entry);
        }

        CharSequence[] entryIcons = pref.entryIcons;
        if (entryIcons != null) {
            CharSequence entryIcon = entryIcons[idx];
            Resources resources = this.context.getResources();
            String iconName2 = entryIcon.toString();
            // The icon string is resolved as a mipmap resource name in this app's own package;
            // getIdentifier returns 0 when nothing matches.
            int resId = resources.getIdentifier(iconName2, "mipmap", this.context.getPackageName());

            // A failed drawable lookup is swallowed and leaves drawable null; in that case
            // setImageDrawable is skipped and the ImageView keeps whatever it showed before.
            try {
                drawable = ContextCompat.getDrawable(this.context, resId);
            } catch (Exception ignored) {
            }

            if (drawable != null) {
                ImageView imageView = b.icon;
                imageView.setImageDrawable(drawable);
            }
        }

        CheckedTextView textView2 = b.checkedLabel;
        // Checked only when the item's text equals the stored value; Intrinsics.areEqual returns
        // false when pref.value is null, because the item text is never null.
        textView2.setChecked(Intrinsics.areEqual(item.toString(), pref.value));

        // A row click always dismisses the chooser, and reports the value first only when a
        // callback is set.
        View.OnClickListener listener = v -> { if (pref.onItemSelected != null) pref.onItemSelected.invoke(item.toString()); pref.dismiss(); };
        b.root.setOnClickListener(listener);
    }
}
