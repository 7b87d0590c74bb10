/*
 * Case-insensitive pattern that accepts only non-empty runs of ASCII letters and digits.
 */
package app.support;

import kotlin.text.Regex;
import kotlin.text.RegexOption;

public abstract class AlnumPatterns {

    public static final Regex ALPHANUMERIC = new Regex("^[a-z\\d]+$", RegexOption.IGNORE_CASE);

}
