/*
 * Non-instantiable holder: the private constructor blocks instances and the class declares no
 * members.
 */
package ltd.finelink.mmd;

public final class ResourceIds {
    private ResourceIds() {}
}
