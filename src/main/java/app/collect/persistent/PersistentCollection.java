/*
 * A read-only Kotlin collection that is also a PersistentSetBase, and therefore a Set.
 */
package app.collect.persistent;

import java.util.Collection;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface PersistentCollection extends PersistentSetBase, Collection, KMappedMarker {
}
