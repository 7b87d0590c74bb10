/*
 * Serves a RecyclerView from a list of header factories followed by a list of items. Adapter
 * positions run through the headers first and then the items. Each header gets view type key+1 and
 * every item gets 0. onCreateViewHolder and onBindViewHolder rely on that mapping to tell rows
 * apart. Subclasses supply createBinding, bindItem and bindListeners.
 */
package app.ui.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * A list adapter whose rows are view bindings. Header rows, built by the functions given to
 * register, come before the items.
 */
public abstract class ItemAdapter<T> extends RecyclerView.Adapter<BindingViewHolder> {
    public final Context context;
    public final LayoutInflater inflater;
    public final ArrayList<T> items = new ArrayList<>();
    /**
     * The keys run densely from 0, because register uses the current size as the next key.
     */
    private final SparseArray<Function1<ViewGroup, ViewBinding>> headers = new SparseArray<>();

    public ItemAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract ViewBinding createBinding(RecyclerView parent);

    public abstract void bindItem(BindingViewHolder holder, ViewBinding binding, Object item, List payloads);

    /**
     * This is called once per item holder at creation, not on each bind, so listeners must read
     * the holder's position when they fire.
     */
    public abstract void bindListeners(BindingViewHolder holder, ViewBinding binding);

    /**
     * For example, with 2 headers the new factory gets key 2 and position 2 is notified.
     */
    public final void register(Function1<ViewGroup, ViewBinding> createHeader) {
        headers.put(headers.size(), createHeader);
        notifyItemInserted(headers.size() - 1);
    }

    public final int getHeaderCount() {
        return headers.size();
    }

    public final List<T> getItems() {
        return items;
    }

    /**
     * The position here is an item index, not an adapter position. Out-of-range values return
     * null.
     */
    public final T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /**
     * A null list just clears the items.
     */
    public final void setItems(List<? extends T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public final void addItem(T item) {
        items.add(item);
        // For example, with 1 header and 3 items after the add, position 3 is notified.
        notifyItemInserted(headers.size() + items.size() - 1);
    }

    public final void updateItem(int position, T item) {
        // An out-of-range position is ignored, and the item's row is offset by the header count.
        if (position >= 0 && position < items.size()) {
            items.set(position, item);
            notifyItemChanged(headers.size() + position);
        }
    }

    @Override
    public final int getItemCount() {
        return headers.size() + items.size();
    }

    /** Header rows have view types 1 and up; items have 0. */
    @Override
    public final int getItemViewType(int position) {
        // For example, with 2 headers, positions 0 and 1 get types 1 and 2, and position 2 gets
        // type 0.
        return position < headers.size() ? position + 1 : 0;
    }

    @Override
    public final BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType > 0) {
            // The type minus one gives back the header's key.
            return new BindingViewHolder(headers.get(viewType - 1).invoke(parent));
        }
        BindingViewHolder holder = new BindingViewHolder(createBinding((RecyclerView) parent));
        bindListeners(holder, holder.binding);
        return holder;
    }

    @Override
    public final void onBindViewHolder(BindingViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public final void onBindViewHolder(BindingViewHolder holder, int position, List<Object> payloads) {
        // Header rows are not bound. An item's index is its position minus the header count, so
        // with 2 headers, position 5 shows item 3.
        if (position >= headers.size()) {
            bindItem(holder, holder.binding, items.get(position - headers.size()), payloads);
        }
    }
}
