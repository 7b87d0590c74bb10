package common;

import kotlin.text.Regex;

/** Names of the files the app imports itself: share codes, archives and character cards. */
public final class RegexHolder {
    public static final Regex splitter = new Regex(".*\\.(ird|irz|zip|png)");

    private RegexHolder() {
    }
}
