/*
 * Holds one ItemViewHolder reference, set once at construction.
 */
package app.ui.holder;

public final class ReferenceHolder {
    public final ItemViewHolder target;

    public ReferenceHolder(ItemViewHolder target) {
        this.target = target;
    }
}
