/*
 * Writes through to another Appendable and inserts two spaces before a chunk whenever the previous
 * write ended in a newline, which atLineStart tracks. Example: append("a\n") followed by
 * append('b') writes "  a\n  b".
 */
package text;

import java.io.IOException;

/**
 * Appendable that prefixes every line written to the wrapped one with two spaces.
 */
public final class IndentingAppendable implements Appendable {
    public final Appendable out;
    public boolean atLineStart = true;

    public IndentingAppendable(Appendable dest) { out = dest; }

    @Override
    public Appendable append(CharSequence csq) throws IOException {
        // Null is written as empty text, as the Appendable contract requires.
        if (csq==null) {
            csq = "";
        }
        return append(csq, 0, csq.length());
    }

    @Override
    public Appendable append(CharSequence csq, int start, int end) throws IOException {
        if (csq==null) {
            csq = "";
        }
        // Indentation is decided once per call, and the next line-start state comes only from the
        // chunk's last character; an empty range still writes the indent when at line start.
        boolean wasAtLineStart = atLineStart;
        Appendable dest = out;
        boolean endsWithNewline = false;
        if (wasAtLineStart) {
            atLineStart = false;
            dest.append("  ");
        }
        if (end > start && csq.charAt(end - 1)=='\n') {
            endsWithNewline = true;
        }
        atLineStart = endsWithNewline;
        dest.append(csq, start, end);
        return this;
    }

    @Override
    public Appendable append(char c) throws IOException {
        boolean wasAtLineStart = atLineStart;
        Appendable dest = out;
        boolean endsWithNewline = false;
        if (wasAtLineStart) {
            atLineStart = false;
            dest.append("  ");
        }
        if (c == '\n') {
            endsWithNewline = true;
        }
        atLineStart = endsWithNewline;
        dest.append(c);
        return this;
    }
}
