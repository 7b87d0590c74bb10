/*
 * Mutable box for a single short, zero until assigned.
 */
package app.browser;

public final class ShortHolder {
    public short value;
}
