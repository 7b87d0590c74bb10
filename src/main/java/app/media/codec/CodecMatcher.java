/*
 * Single method scoring an object as an int; MultiTypeHandler returns 1 or 0.
 */
package app.media.codec;

public interface CodecMatcher {
    int matches(Object obj);
}
