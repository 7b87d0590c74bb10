package rule;

import java.util.List;

/**
 * A replacement rule read from a table: a regex, its replacement text ("\1" stands for group 1)
 * and the alternative readings listed beside it.
 */
public final class ReplacementRule {
    public final String pattern;
    public final String replacement;
    public final List alternatives;

    public ReplacementRule(String pattern, String replacement, List alternatives) {
        this.pattern = pattern;
        this.replacement = replacement;
        this.alternatives = alternatives;
    }
}
