/*
 * A read-only Kotlin-mapped Set, extended by PersistentCollection.
 */
package app.collect.persistent;

import java.util.Collection;
import java.util.Set;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface PersistentSetBase extends Set, Collection, KMappedMarker {
}
