package app.collect.persistent;

import java.util.Map;

import q7.d_2;

/**
 * Mutable Map whose build() yields a PersistentMap.
 */
public interface PersistentMapBuilder extends Map, d_2 {
    PersistentMap build();
}
