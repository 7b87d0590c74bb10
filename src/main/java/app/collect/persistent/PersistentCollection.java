package app.collect.persistent;

import java.util.Collection;

import q7.a_2;

/**
 * Extends PersistentSetBase, so every PersistentCollection is also a Set.
 */
public interface PersistentCollection extends PersistentSetBase, Collection, a_2 {
}
