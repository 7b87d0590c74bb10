package app.ui.models;

import java.util.ArrayList;

import types.substitution.KotlinType;

/**
 * A list whose contains, indexOf, lastIndexOf and remove answer false or -1 for any element that
 * is not a KotlinType, without searching the stored items.
 */
public final class ItemList extends ArrayList implements LlmEngine {
    @Override
    public final boolean contains(Object element) {
        if (!(element instanceof KotlinType)) {
            return false;
        }
        return super.contains((KotlinType) element);
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof KotlinType)) {
            return -1;
        }
        return super.indexOf((KotlinType) element);
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof KotlinType)) {
            return -1;
        }
        return super.lastIndexOf((KotlinType) element);
    }

    @Override
    public final boolean remove(Object element) {
        if (!(element instanceof KotlinType)) {
            return false;
        }
        return super.remove((KotlinType) element);
    }

    public ItemList(int initialCapacity) {
        super(initialCapacity);
    }
}
