/*
 * Mutable holder for a title and a subtitle string, with no behaviour.
 */
package player;

public final class TrackInfo {
    public String title;
    public String subtitle;
}
