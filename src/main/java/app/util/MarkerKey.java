/*
 * Two separate key instances; equals isn't overridden, so keys compare by identity.
 */
package app.util;

import kotlin.coroutines.CoroutineContext.Key;

public final class MarkerKey implements Key {
    public static final MarkerKey FIRST = new MarkerKey();
    public static final MarkerKey SECOND = new MarkerKey();
}
