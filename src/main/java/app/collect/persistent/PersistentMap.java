package app.collect.persistent;

import java.util.Map;

import q7.a_2;

/**
 * Map that hands out a PersistentMapBuilder through builder().
 */
public interface PersistentMap extends Map, a_2 {
    PersistentMapBuilder builder();
}
