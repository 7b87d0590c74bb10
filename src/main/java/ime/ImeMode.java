/*
 * Mode values held by ImeConfig, whose DEFAULT uses DISABLED.
 */
package ime;

public enum ImeMode {
    DISABLED,
    ENABLED,
    TO_HIRAGANA,
    TO_KATAKANA
}
