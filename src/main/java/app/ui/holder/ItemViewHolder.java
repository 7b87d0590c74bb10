/*
 * Supplies a RecyclerView adapter base that keeps its rows in an AsyncListDiffer, built on first
 * use from the subclass's diff callback. setItems hands the differ a copy of the list, and the
 * differ sends its change notifications back to this adapter. getItemCount, getItem and every bind
 * read the differ's current list. Subclasses create the binding for each new holder, attach its
 * listeners once at creation, and fill it on every bind with the item and any payloads.
 */
package app.ui.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list adapter whose rows are view bindings; new lists are compared with the old one off the
 * main thread, using the subclass's item callback.
 */
public abstract class ItemViewHolder extends RecyclerView.Adapter<BindingViewHolder> {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Built lazily by differ() so the abstract getDiffCallback is not called from this
     * constructor, which runs before the subclass's own fields are set.
     */
    private AsyncListDiffer<Object> differ;

    public ItemViewHolder(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract DiffUtil.ItemCallback getDiffCallback();

    public abstract ViewBinding createBinding(RecyclerView parent);

    public abstract void bindItem(BindingViewHolder holder, ViewBinding binding, Object item, List payloads);

    public abstract void bindListeners(BindingViewHolder holder, ViewBinding binding);

    /**
     * getDiffCallback returns a raw ItemCallback, so passing it to a typed differ is an unchecked
     * conversion.
     */
    @SuppressWarnings("unchecked")
    private AsyncListDiffer<Object> differ() {
        if (differ == null) {
            differ = new AsyncListDiffer<>(this, getDiffCallback());
        }
        return differ;
    }

    public final void setItems(List<?> items) {
        // A fresh copy is submitted each time, so changes the caller makes to its own list later
        // cannot alter the differ's list. Resubmitting the same list object is also never skipped
        // as unchanged. A null list clears the rows.
        differ().submitList(items == null ? null : new ArrayList<>(items));
    }

    public final List<Object> getItems() {
        // Empty until the first list is submitted; the differ's current list is read-only.
        return differ().getCurrentList();
    }

    public final Object getItem(int position) {
        List<Object> items = getItems();
        // Out-of-range positions give null instead of throwing: with 3 items, position 3 or -1
        // yields null, and bindItem then receives null.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public final void updateItem(int position, Object payload) {
        if (position >= 0 && position < getItemCount()) {
            // The payload reaches bindItem through the payloads list of the three-argument
            // onBindViewHolder; positions outside the current list are ignored.
            notifyItemChanged(position, payload);
        }
    }

    @Override
    public final int getItemCount() {
        return getItems().size();
    }

    @Override
    public final BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent passed here is the RecyclerView itself, which is why the cast holds.
        BindingViewHolder holder = new BindingViewHolder(createBinding((RecyclerView) parent));
        // Listeners are attached once per holder, not on each bind, and stay on the holder when it
        // is reused for other positions.
        bindListeners(holder, holder.binding);
        return holder;
    }

    @Override
    public final void onBindViewHolder(BindingViewHolder holder, int position) {
        // A full bind is forwarded with an empty payload list, so bindItem always gets a non-null
        // list.
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public final void onBindViewHolder(BindingViewHolder holder, int position, List<Object> payloads) {
        bindItem(holder, holder.binding, getItem(position), payloads);
    }
}
